/*
 * Builds a music home screen: a list of playlists whose header shows library, favorite and
 * recent-play tiles with song counts, and whose footer opens the create-playlist dialog. Counts
 * and playlist names are loaded once in onActivityCreated and reloaded when CountEvent messages
 * arrive through EventBus. Tile and row clicks are passed to mOnAddFragmentListener.onAddFragment
 * with a fragment constant and its argument. Reading local songs needs READ_EXTERNAL_STORAGE, and
 * checkPermissionAndThenLoad and its callback share isGetSongCount to decide whether a grant
 * refreshes the count or opens the library.
 */
package com.ly.freemusic.ui.main;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.CommonBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.listener.OnItemClickListener;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.CommonFragmentConstants;
import com.ly.freemusic.permission.PermissionCallback;
import com.ly.freemusic.permission.PermissionManager;
import com.ly.freemusic.ui.adapter.Playlist2Adapter;
import com.ly.freemusic.ui.dialog.CreatePlaylistDialog;
import com.ly.freemusic.ui.widget.SquareRelativeLayout;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the three header tiles and as the item listener for playlist
 * rows, so both kinds of clicks end in onAddFragment.
 */
public class MyFragment2 extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Header and footer are inflated in code and handed to the adapter, so they scroll with the
     * playlist rows instead of sitting in the fragment layout.
     */
    private View headerView, footerView;
    private SquareRelativeLayout library_view, favorite_view, recent_play_view;
    private TextView library_count_TextView, favorite_count_TextView, recent_play_count_TextView;
    private RecyclerView mRecyclerView;//歌单

    private Playlist2Adapter mPlayListAdapter;

    /**
     * Decides what a granted storage permission leads to: true refreshes the library count, false
     * opens MY_LIBRARY through onAddFragment. It must be set before each checkPermissionAndThenLoad
     * call, because the permission callback reads it only when the grant arrives.
     */
    private boolean isGetSongCount = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lasts until onDestroy, where it is undone, so count events can update the
        // header for the fragment's whole life. A view created again for the same fragment keeps
        // the registration it has.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        View view = getView();

        // Both must run before the adapter is built, since addHeaderView and addFooterView below
        // use these views, and before the count calls, which write to the header's TextViews.
        initHeaderView();
        initFooterView();

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        mPlayListAdapter = new Playlist2Adapter(getContext(), R.layout.item_play_list);

        mPlayListAdapter.addHeaderView(headerView);
        mPlayListAdapter.addFooterView(footerView);

        mRecyclerView.setAdapter(mPlayListAdapter);

        mPlayListAdapter.setOnItemClickListener(this);//select 播放列表

        isGetSongCount = true;
        checkPermissionAndThenLoad();

        // Favorite and recent-play counts are read synchronously, while the song count and
        // playlist names come from subscribed streams and fill in when those emit.
        getFavoriteCount();
        getRecentPlayCount();
        getSongCount();
        getData();
    }

    private void initHeaderView() {
        // With a null parent the inflater does not apply the layout params of the XML root, so the
        // adapter's handling of the header decides its sizing.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_playlist_top, null);

        ImageView library_ImageView = headerView.findViewById(R.id.library_ImageView);
        ImageView favorite_ImageView = headerView.findViewById(R.id.favorite_ImageView);
        ImageView recent_play_ImageView = headerView.findViewById(R.id.recent_play_ImageView);

        changeImageColor(library_ImageView);
        changeImageColor(favorite_ImageView);
        changeImageColor(recent_play_ImageView);

        library_view = headerView.findViewById(R.id.library_view);
        favorite_view = headerView.findViewById(R.id.favorite_view);
        recent_play_view = headerView.findViewById(R.id.recent_play_view);

        library_count_TextView = headerView.findViewById(R.id.library_count_TextView);
        favorite_count_TextView = headerView.findViewById(R.id.favorite_count_TextView);
        recent_play_count_TextView = headerView.findViewById(R.id.recent_play_count_TextView);

        library_view.setOnClickListener(this);
        favorite_view.setOnClickListener(this);
        recent_play_view.setOnClickListener(this);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_playlist_bottom, null);

        ImageView logo_ImageView = footerView.findViewById(R.id.logo_ImageView);

        changeImageColor(logo_ImageView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatePlaylistDialog.newInstance().show(getChildFragmentManager(), "create_playlist");
            }
        });
    }

    /**
     * Replaces the view's drawable with a copy tinted to colorPrimary by MusicUtils.tintDrawable,
     * so the image must already have a drawable set in the layout.
     */
    private void changeImageColor(ImageView imageView) {
        Drawable src = imageView.getDrawable();
        imageView.setImageDrawable(MusicUtils.tintDrawable(src, ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary))));
    }

    private void getData() {
        // Each emission replaces the adapter's whole data set; this also runs for PLAYLIST_COUNT
        // events through getPlayList, so a created playlist shows up without rebuilding the view.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).getAllPlayListName().subscribe(new Consumer<List<PlayListTitleBean>>() {
            @Override
            public void accept(List<PlayListTitleBean> list) throws Exception {
                Log.d("MyFragment2", " lise size : " + list.size());
                mPlayListAdapter.setData(list);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.library_view:
                //歌曲
                isGetSongCount = false;
                checkPermissionAndThenLoad();
                break;

            // Favorite and Recent Play both pass COMMON_FRAGMENT to onAddFragment and differ
            // only in the CommonBean they send.
            case R.id.favorite_view:
                //收藏
                CommonBean commonBean = new CommonBean(CommonFragmentConstants.FAVORITE_FRAGMENT, "Favorite");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT, commonBean, v);
                break;

            case R.id.recent_play_view:
                // 最近播放
                CommonBean recentPlayBean = new CommonBean(CommonFragmentConstants.RECENT_PLAY_FRAGMENT, "Recent Play");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT, recentPlayBean, v);
                break;
        }
    }

    private void checkPermissionAndThenLoad() {
        // Three cases: permission held, act at once; the system suggests a rationale, show a
        // Snackbar whose OK asks for it; otherwise ask directly.
        if (PermissionManager.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (isGetSongCount){
                getSongCount();
            }else {
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY, "", null);
            }
        } else if (PermissionManager.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // LENGTH_INDEFINITE keeps the message up until the OK action is tapped, so the request
            // is made only after the user has read it.
            Snackbar.make(getView(), "Listener will need to read external storage to display songs on your device."
                    , Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is made only on API 16 or later, where
                            // READ_EXTERNAL_STORAGE exists as a runtime permission constant; below
                            // that the tap does nothing.
                            if (Build.VERSION.SDK_INT >= Build
                                    .VERSION_CODES.JELLY_BEAN) {
                                PermissionManager.askForPermission(getActivity(), android.Manifest.permission
                                        .READ_EXTERNAL_STORAGE, permissionReadStorageCallback);
                            }
                        }
                    }).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionManager.askForPermission(getActivity(), android.Manifest.permission
                        .READ_EXTERNAL_STORAGE, permissionReadStorageCallback);
            }
        }
    }

    private final PermissionCallback permissionReadStorageCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            // With the flag true this goes back through checkPermissionAndThenLoad, which now
            // finds the permission held and calls getSongCount; with it false the library opens
            // directly with an empty argument and no shared view.
            if (isGetSongCount){
                checkPermissionAndThenLoad();
            }else {
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY, "", null);
            }
         }

        @Override
        public void permissionRefused() {

        }
    };

    /**
     * MAIN delivery runs the handler on the UI thread, so the count TextViews and the adapter can
     * be changed here; events other than these four are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        if (event == CountEvent.FAVORITE_COUNT) {
            getFavoriteCount();
        }
        if (event == CountEvent.SONG_COUNT) {
            getSongCount();
        }
        if (event == CountEvent.RECENTPLAY_COUNT) {
            getRecentPlayCount();
        }
        if (event == CountEvent.PLAYLIST_COUNT) {
            getPlayList();
        }
    }

    private void getFavoriteCount() {
        long count = MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount();
        // MusicUtils.getSongs turns the raw count into the text shown under the Favorite tile.
        favorite_count_TextView.setText(MusicUtils.getSongs(count));
    }

    private void getSongCount() {
        // The catch covers only exceptions thrown while building and subscribing to the stream;
        // the header shows just the size of the emitted list, not its contents.
        try {
            LocalSongsDataSourceImpl.getInstance().getSongs().subscribe(new Consumer<List<MusicInfoBean>>() {
                @Override
                public void accept(List<MusicInfoBean> list) throws Exception {
                    // For example, a device with 42 local songs emits a list of size 42, and that
                    // number is what reaches getSongs for the library tile.
                    library_count_TextView.setText(MusicUtils.getSongs(list.size()));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRecentPlayCount() {
        long count = MusicDataSourceImpl.getInstance(MusicApp.mContext).getRecentPlayCount();
        recent_play_count_TextView.setText(MusicUtils.getSongs(count));
    }

    private void getPlayList() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onActivityCreated, so the fragment stops getting
        // count events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is used directly as an index into the adapter's data; with three playlists,
        // position 2 picks the third PlayListTitleBean, sent with the clicked view as the PLAYlIST
        // argument.
        mOnAddFragmentListener.onAddFragment(FragmentConstants.PLAYlIST, mPlayListAdapter.getData().get(position), view);
    }
}
