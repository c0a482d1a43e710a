/*
 * Shows the personal library hub: six tiles tinted with the primary color, four of them with song
 * counts, and taps that ask the host through mOnAddFragmentListener to open library, favorites,
 * recent play or playlists. Favorite, recent-play and playlist counts are read synchronously from
 * MusicDataSourceImpl, while the library count comes asynchronously from LocalSongsDataSourceImpl
 * and needs storage read permission. The isGetSongCount flag, shared by the click handler,
 * checkPermissionAndThenLoad and the permission callback, decides whether a granted permission
 * loads the count or opens the library. CountEvent messages from other screens, such as the
 * favorite toggle on the player, keep the counts current.
 */
package com.ly.freemusic.ui.main;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.FragmentConstants;
import com.ly.freemusic.manager.constant.FragmentConstants.CommonFragmentConstants;
import com.ly.freemusic.permission.PermissionCallback;
import com.ly.freemusic.permission.PermissionManager;
import com.ly.freemusic.ui.widget.SquareRelativeLayout;
import com.ly.freemusic.util.MusicUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des：账户界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private SquareRelativeLayout library_view;
    private SquareRelativeLayout playlist_view;
    private SquareRelativeLayout favorite_view;
    private SquareRelativeLayout recent_play_view;
    private SquareRelativeLayout recent_add_view;
    private SquareRelativeLayout play_ranking_view;

    private TextView library_count_TextView;
    private TextView favorite_count_TextView;
    private TextView recent_play_count_TextView;
    private TextView playlist_count_TextView;

    /**
     * True means a granted storage permission loads the library count; false means it opens the
     * library screen.
     */
    private boolean isGetSongCount = true;

    /**
     * On grant after a request, counting goes back through checkPermissionAndThenLoad, which now
     * passes the check and loads; otherwise the library opens directly. A refusal leaves the count
     * blank and the library unopened.
     */
    private final PermissionCallback permissionReadStorageCallback = new PermissionCallback() {
        @Override
        public void permissionGranted() {
            if(isGetSongCount){
                checkPermissionAndThenLoad();
            }else{
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY,"",null);
            }
        }

        @Override
        public void permissionRefused() {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister() in onDestroy(). A view created again for the same fragment
        // keeps the registration it has.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = getView();
        // Icons are only tinted; their click targets are the tile layouts below.
        ImageView library_ImageView = (ImageView)view.findViewById(R.id.library_ImageView);
        ImageView playlist_ImageView = (ImageView)view.findViewById(R.id.playlist_ImageView);
        ImageView favorite_ImageView = (ImageView)view.findViewById(R.id.favorite_ImageView);
        ImageView recent_play_ImageView = (ImageView)view.findViewById(R.id.recent_play_ImageView);
        ImageView recent_add_ImageView = (ImageView)view.findViewById(R.id.recent_add_ImageView);
        ImageView play_ranking_ImageView = (ImageView)view.findViewById(R.id.play_ranking_ImageView);

        changeImageColor(library_ImageView);
        changeImageColor(playlist_ImageView);
        changeImageColor(favorite_ImageView);
        changeImageColor(recent_play_ImageView);
        changeImageColor(recent_add_ImageView);
        changeImageColor(play_ranking_ImageView);

        library_view = (SquareRelativeLayout)view.findViewById(R.id.library_view);
        playlist_view = (SquareRelativeLayout)view.findViewById(R.id.playlist_view);
        favorite_view = (SquareRelativeLayout)view.findViewById(R.id.favorite_view);
        recent_play_view = (SquareRelativeLayout)view.findViewById(R.id.recent_play_view);
        recent_add_view = (SquareRelativeLayout)view.findViewById(R.id.recent_add_view);
        play_ranking_view = (SquareRelativeLayout)view.findViewById(R.id.play_ranking_view);

        library_count_TextView = (TextView)view.findViewById(R.id.library_count_TextView);
        favorite_count_TextView = (TextView)view.findViewById(R.id.favorite_count_TextView);
        recent_play_count_TextView = (TextView)view.findViewById(R.id.recent_play_count_TextView);
        playlist_count_TextView = (TextView)view.findViewById(R.id.playlist_count_TextView);

        library_view.setOnClickListener(this);
        playlist_view.setOnClickListener(this);
        favorite_view.setOnClickListener(this);
        recent_play_view.setOnClickListener(this);
        recent_add_view.setOnClickListener(this);
        play_ranking_view.setOnClickListener(this);

        // Reset so a rebuilt view counts songs rather than reopening the library after an earlier
        // library tap.
        isGetSongCount = true;
        // Every count is reloaded each time the view is built.
        checkPermissionAndThenLoad();
        getFavoriteCount();
        getRecentPlayCount();
        getPlayListCount();
        initAD(view);
    }

    /**
     * Replaces each icon's drawable with a copy tinted in colorPrimary through
     * MusicUtils.tintDrawable.
     */
    private void changeImageColor(ImageView imageView){
        Drawable src = imageView.getDrawable();
        imageView.setImageDrawable(MusicUtils.tintDrawable(src, ColorStateList.valueOf(getContext().getResources().getColor(R.color.colorPrimary))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.library_view:
                // Switching the flag makes the permission path open the library, either now if
                // already granted or later from the callback.
                isGetSongCount = false;
                checkPermissionAndThenLoad();
                break;
            case R.id.favorite_view:
                // The constant picks which list the shared common fragment shows; the string is
                // its title.
                CommonBean commonBean = new CommonBean(CommonFragmentConstants.FAVORITE_FRAGMENT,"Favorite");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT,commonBean,v);
                break;
            case R.id.recent_play_view:
                CommonBean recentPlayBean = new CommonBean(CommonFragmentConstants.RECENT_PLAY_FRAGMENT,"Recent Play");
                mOnAddFragmentListener.onAddFragment(FragmentConstants.COMMON_FRAGMENT,recentPlayBean,v);
                break;
            case R.id.playlist_view:
                // Playlists need no storage permission and open at once with an empty argument.
                mOnAddFragmentListener.onAddFragment(FragmentConstants.PLAY_LIST,"",v);
                break;
        }
    }

    /**
     * Synchronous read; MusicUtils.getSongs turns the number into display text, the same for every
     * count on this screen.
     */
    private void getFavoriteCount(){
        long count = MusicDataSourceImpl.getInstance(MusicApp.mContext).getFavoriteCount();
        favorite_count_TextView.setText(MusicUtils.getSongs(count));
    }


    /**
     * The count is the size of the list LocalSongsDataSourceImpl emits; the catch covers
     * exceptions thrown while building or subscribing.
     */
    private void getSongCount(){
        try{
            LocalSongsDataSourceImpl.getInstance().getSongs()
                    .subscribe(new Consumer<List<MusicInfoBean>>() {
                        @Override
                        public void accept(List<MusicInfoBean> musicInfoBeen) throws Exception {
                            int count = musicInfoBeen.size();
                            library_count_TextView.setText(MusicUtils.getSongs(count));
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getRecentPlayCount(){
        long count = MusicDataSourceImpl.getInstance(MusicApp.mContext).getRecentPlayCount();
        recent_play_count_TextView.setText(MusicUtils.getSongs(count));
    }

    private void getPlayListCount(){
        long count = MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListCount();
        playlist_count_TextView.setText(MusicUtils.getSongs(count));
    }

    private void initAD(View view){

    }

    /**
     * Three branches: already granted acts on isGetSongCount; if a rationale should be shown, a
     * Snackbar explains first and its OK button requests; otherwise the request is made directly.
     */
    private void checkPermissionAndThenLoad(){
        if (PermissionManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if(isGetSongCount){
                getSongCount();
            }else{
                mOnAddFragmentListener.onAddFragment(FragmentConstants.MY_LIBRARY,"",null);
            }
        }else if (PermissionManager.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // An indefinite Snackbar stays until its action is tapped.
            Snackbar.make(getView(), "Listener will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // READ_EXTERNAL_STORAGE exists from API 16 (JELLY_BEAN), so the
                            // request is only made from that level on.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                PermissionManager.askForPermission(MyFragment.this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                                        permissionReadStorageCallback);
                            }
                        }
                    }).show();
        }else{
            // Same API 16 guard as the Snackbar action; below it this branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionManager.askForPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                        permissionReadStorageCallback);
            }
        }

    }

    /**
     * Delivered on the main thread, so the counts can be written into the views directly; each
     * event reloads just its own count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        if(event==CountEvent.FAVORITE_COUNT){
            getFavoriteCount();
        }
        if(event==CountEvent.SONG_COUNT){

        }
        if(event==CountEvent.RECENTPLAY_COUNT){
            getRecentPlayCount();
        }
        if(event==CountEvent.PLAYLIST_COUNT){
            getPlayListCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated so the bus drops this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
