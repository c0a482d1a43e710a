/*
 * Sets up the main screen's toolbar and its three tabbed pages. The navigation icon asks the
 * OnShowNavigationViewListener to show the drawer, and the search action asks the add-fragment
 * listener for the search screen; both listeners are checked for null at tap time. The pages
 * receive the add-fragment listener when the view is created, and the pager opens on the last
 * page.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.listener.OnShowNavigationViewListener;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.ui.adapter.TabPagerAdapter;

/**
 * The main screen: a toolbar (menu toggles the drawer, search opens the search screen) above the
 * Hot, Charts and My pages.
 */
public class MainFragment extends BaseFragment {
    /**
     * Set by the host; while it is null the navigation icon does nothing.
     */
    private OnShowNavigationViewListener mOnShowNavigationViewListener;

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    public void setOnShowNavigationViewListener(OnShowNavigationViewListener onShowNavigationViewListener) {
        mOnShowNavigationViewListener = onShowNavigationViewListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowNavigationViewListener != null) {
                    mOnShowNavigationViewListener.onShow();
                }
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Search opens with no data and no shared view.
                if (item.getItemId() == R.id.action_search && mOnAddFragmentListener != null) {
                    mOnAddFragmentListener.onAddFragment(FragmentConstants.SEARCH_FRAGMENT, null, null);
                }
                // Returns true for every item, so any menu click counts as handled even when
                // nothing happened.
                return true;
            }
        });

        BaseFragment[] pages = {new HotFragment(), new ChartsFragment(), new MyFragment2()};
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (BaseFragment page : pages) {
            // Pages are handed the listener held at this moment, so the host must set it on this
            // fragment before the view is created.
            page.setOnAddFragmentListener(mOnAddFragmentListener);
        }
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pages, titles));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // With three pages this selects index 2, the third page, MyFragment2.
        viewPager.setCurrentItem(pages.length - 1);
    }
}
