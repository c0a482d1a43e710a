/*
 * Shows one chart group's genres in a list: the group arrives as a serialized argument, its title
 * heads the screen and its genre list fills the adapter, whose taps go to the add-fragment
 * listener.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.ui.adapter.GenreListAdapter;

/**
 * The genres of one chart group; a genre opens its top songs.
 */
public class GenreListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry a GenresInfoBean under GENRES; without it this cast or the
        // title read fails.
        GenresBean.GenresInfoBean genres = (GenresBean.GenresInfoBean) getArguments().getSerializable(BundleConstants.GENRES);
        RecyclerView recyclerView = initListScreen(genres.title);
        GenreListAdapter adapter = new GenreListAdapter(getContext(), R.layout.item_charts);
        adapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(adapter);
        // Data is set last, once the adapter is attached, so the list fills straight from the
        // argument with no request.
        adapter.setData(genres.genreList);
    }
}
