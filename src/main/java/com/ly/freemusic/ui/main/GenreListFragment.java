package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.ui.adapter.GenreListAdapter;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.util.MusicUtils;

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
        View view = getView();
        GenresBean.GenresInfoBean genres = (GenresBean.GenresInfoBean) getArguments().getSerializable("genres");
        ((CommonToolbar) view.findViewById(R.id.commonToolbar)).setTitle(genres.title);
        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        GenreListAdapter adapter = new GenreListAdapter(getContext(), R.layout.item_charts);
        adapter.setOnAddFragmentListener(mOnAddFragmentListener);
        recyclerView.setAdapter(adapter);
        adapter.setData(genres.genreList);
    }
}
