/*
 * Shows the on-device song list in a RecyclerView, with a shuffle-play header and an ad header
 * above the songs. onActivityCreated builds both header views first, then sets up the list and
 * adapter, and only then starts the load. The load runs the song query on an IO thread and
 * delivers the result on the main thread, where it shows either the list or the empty view. Music
 * events from the EventBusFragment base update the adapter's current data with the playing track's
 * path and redraw every row.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdManager;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.ui.adapter.LocalMusicAdapter;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Header views must exist before onActivityCreated adds them to the adapter, so initHeaderView and
 * initAdView run before the adapter is built.
 */
public class LocalSongFragment extends EventBusFragment {


    private RecyclerView mRecyclerView;
    private LocalMusicAdapter mAdapter;
    private View headerView;
    private View emptyView;
    private View adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initHeaderView();
        initAdView();
        emptyView = view.findViewById(R.id.view_empty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new LocalMusicAdapter(getContext(), R.layout.layout_list_linear_item);
        // The shuffle header goes in first, so it sits above the ad.
        mAdapter.addHeaderView(headerView);
        // the ad takes the second header slot
        mAdapter.addHeaderView(adView);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        mRecyclerView.setAdapter(mAdapter);
        // Loading starts only after mAdapter and the views are set, because the result callback
        // writes to all of them.
        getLocalMusic();
    }

    private void initHeaderView(){
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_shuffle,null);
        headerView.findViewById(R.id.shuffle_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffles whatever the adapter currently holds. That is the loaded songs, or the
                // adapter's initial data if the load returned an empty list, since setData is
                // skipped in that case.
                PlayListManager.getInstance().randomPlay(mAdapter.getData());
            }
        });
    }

    private void initAdView(){
        adView = LayoutInflater.from(getContext()).inflate(R.layout.layout_admob_ad,null);

        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) adView.findViewById(R.id.native_ad_view);

        new AdManager().showNativeExpressAdView(nativeExpressAdView);
    }

    private void getLocalMusic(){
        Flowable<List<MusicInfoBean>> flowable =  LocalSongsDataSourceImpl.getInstance().getSongs();

        // subscribeOn puts the query on an IO thread, whatever the operator order. observeOn moves
        // the result to the main thread so the views can be touched.
        flowable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<MusicInfoBean>>() {
                    @Override
                    public void accept(List<MusicInfoBean> list) throws Exception {
                        // The playing track's path goes to MusicUtils.updateList before display,
                        // so the list is adjusted for the current song before it is shown.
                        if(PlayListManager.getInstance().getPlayingMusicInfo() != null){
                            MusicUtils.updateList(list, PlayListManager.getInstance().getPlayingMusicInfo().path);
                        }
                        // An empty result hides the RecyclerView, headers included, and shows
                        // emptyView instead. The adapter data is left as it was.
                        if(list.size() > 0){
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            mAdapter.setData(list);
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void onMusicEvent(MusicInfoBean musicInfoBean, int id) {
        MusicUtils.updateList(mAdapter.getData(),musicInfoBean.path);
        mAdapter.notifyDataSetChanged();
    }
}
