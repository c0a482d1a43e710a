/*
 * Shows one song list in a RecyclerView, chosen by the fragment arguments: favorites, one folder's
 * songs, recent plays or a playlist. onActivityCreated reads the arguments and builds two header
 * rows, a shuffle-play row and an AdMob native express ad. It attaches both headers to a
 * LocalMusicAdapter and starts the query that matches the tag. Each query's Consumer switches
 * between the empty view and the list, and hands non-empty results to setData. setData passes the
 * list and the playing song's path to MusicUtils.updateList before giving the list to the adapter.
 * onMusicEvent repeats that update on the adapter's data when a music event arrives.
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
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.ad.AdManager;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.FragmentConstants.BundleConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.CommonFragmentConstants;
import com.ly.freemusic.ui.adapter.LocalMusicAdapter;
import com.ly.freemusic.ui.widget.CommonToolbar;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

public class CommonSongListFragment extends EventBusFragment {
    private CommonToolbar mCommonToolbar;
    private RecyclerView mRecyclerView;
    private LocalMusicAdapter mAdapter;
    /**
     * emptyView replaces the list when a query returns no songs; headerView and adView become
     * adapter header rows.
     */
    private View emptyView, headerView,  adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_common, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with arguments; missing int keys read as 0 and missing
        // strings as null.
        Bundle bundle = getArguments();
        int commonTag = bundle.getInt(BundleConstants.COMMON_TAG);
        String title = bundle.getString(BundleConstants.TITLE);
        String folderPath = bundle.getString(BundleConstants.FOLDER_PATH);
        int playlistId = bundle.getInt(BundleConstants.PLAYLIST_ID);

        // Both headers must exist before the adapter is built, because addHeaderView receives them
        // below.
        initHeaderView();
        initAdView();

        View view = getView();
        emptyView = view.findViewById(R.id.view_empty);
        mCommonToolbar = (CommonToolbar)view.findViewById(R.id.commonToolbar);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new LocalMusicAdapter(getContext(), R.layout.layout_list_linear_item);
        mAdapter.setOnAddFragmentListener(mOnAddFragmentListener);
        // headerView is added before adView.
        mAdapter.addHeaderView(headerView);
        mAdapter.addHeaderView(adView);
        mRecyclerView.setAdapter(mAdapter);

        // An unknown tag starts no query, so the adapter keeps no song data and neither the empty
        // view nor the list visibility is changed.
        switch (commonTag) {
            case CommonFragmentConstants.FAVORITE_FRAGMENT:
                getFavorites();
                break;
            case CommonFragmentConstants.FOLDER_DETAIL_FRAGMENT:
                getSongsByFolderPath(folderPath);
                break;
            case CommonFragmentConstants.RECENT_PLAY_FRAGMENT:
                getRecentPlay();
                break;
            case CommonFragmentConstants.PLAYLIST_FRAGMENT:
                // Playlist ids arrive as an int but the data source takes a String.
                getSongsByPlayListId(String.valueOf(playlistId));
                break;
        }

        // A null title leaves the toolbar's own title in place.
        if (title != null) {
            mCommonToolbar.setTitle(title);
        }

        MusicUtils.showStatusBar(view.findViewById(R.id.status_bar));
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // RecyclerView.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_play_shuffle, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shuffles whatever list setData last gave the adapter.
                PlayListManager.getInstance().randomPlay(mAdapter.getData());
            }
        });
    }

    private void initAdView() {
        adView = LayoutInflater.from(getContext()).inflate(R.layout.layout_admob_ad, null);
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView)adView.findViewById(R.id.native_ad_view);
        // A new AdManager is made for each fragment; it only fills this one ad view.
        AdManager adManager = new AdManager();
        adManager.showNativeExpressAdView(nativeExpressAdView);
    }


    /**
     * Loads favorites and shows either the list or the empty view depending on the result size.
     */
    private void getFavorites() {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavorites().subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> musicInfoBeans) throws Exception {
                if(musicInfoBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setData(musicInfoBeans);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same show-or-empty handling as getFavorites, for the songs under one folder path.
     */
    private void getSongsByFolderPath(String folderPath) {
        LocalSongsDataSourceImpl.getInstance().getSongsByFolderPath(folderPath).subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> musicInfoBeans) throws Exception {
                if(musicInfoBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setData(musicInfoBeans);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same show-or-empty handling, but the list is reversed before display.
     */
    private void getRecentPlay() {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getRecentPlays().subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> recentPlays) throws Exception {
                if(recentPlays.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Reverses in place, so the data source's last entry shows first; for example
                    // [A, B, C] is displayed as C, B, A.
                    Collections.reverse(recentPlays);
                    setData(recentPlays);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same show-or-empty handling, for the songs of the playlist with the given id.
     */
    private void getSongsByPlayListId(String id) {
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListById(id).subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> recentPlays) throws Exception {
                if(recentPlays.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setData(recentPlays);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onMusicEvent(MusicInfoBean event, int tag) {
        // Only the event's path is used.
        MusicUtils.updateList(mAdapter.getData(), event.path);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Skips the update when nothing is playing, so the list reaches the adapter unchanged.
     */
    private void setData(List<MusicInfoBean> data) {
        if(PlayListManager.getInstance().getPlayingMusicInfo() != null) {
            MusicUtils.updateList(data, PlayListManager.getInstance().getPlayingMusicInfo().path);
        }
        mAdapter.setData(data);
    }
}
