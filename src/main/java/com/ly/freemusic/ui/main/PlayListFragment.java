/*
 * Lists the saved playlists and keeps the list current through EventBus. The fragment registers
 * once its activity exists, reloads all playlist names whenever a PLAYLIST_COUNT event arrives,
 * and unregisters in onDestroy. A tap opens the playlist through the add-fragment listener, using
 * the adapter's item at that position.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.listener.OnItemClickListener;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.ui.adapter.PlayListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The saved playlists; a playlist opens its songs.
 */
public class PlayListFragment extends BaseFragment implements OnItemClickListener {
    private PlayListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pair spans the fragment's whole
        // life, including while it is hidden.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = initListScreen(getString(R.string.playlist));
        mAdapter = new PlayListAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // No scheduler is set, so the list arrives on whatever thread the data source emits on,
        // and setData runs there.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName().subscribe(new Consumer<List<PlayListTitleBean>>() {
            @Override
            public void accept(List<PlayListTitleBean> list) throws Exception {
                mAdapter.setData(list);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        // Other CountEvent values are ignored; only a change in the playlist count reloads.
        if (event == CountEvent.PLAYLIST_COUNT) {
            getData();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped PlayListTitleBean is passed with the PLAYlIST id.
        mOnAddFragmentListener.onAddFragment(FragmentConstants.PLAYlIST, mAdapter.getData().get(position), view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on no event reaches this fragment, so no reload can run.
        EventBus.getDefault().unregister(this);
    }
}
