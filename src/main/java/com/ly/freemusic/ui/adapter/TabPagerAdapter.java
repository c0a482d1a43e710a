package com.ly.freemusic.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ly.freemusic.base.BaseFragment;

/**
 * Pages of fragments under tabs with the given titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final BaseFragment[] pages;
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, BaseFragment[] pages, String[] titles) {
        super(fragmentManager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    /**
     * A page the fragment manager brought back, when the screen is made again, stands in for the
     * new one and takes its listener.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
        page.setOnAddFragmentListener(pages[position].mOnAddFragmentListener);
        return page;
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
