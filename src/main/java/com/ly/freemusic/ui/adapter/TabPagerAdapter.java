package com.ly.freemusic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of fragments under tabs with the given titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, Fragment[] pages, String[] titles) {
        super(fragmentManager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
