/*
 * Mini player bar: shows the current song's title, singer, artwork and progress, with play, next,
 * playlist popup and a tap to open MusicPlayerActivity. On creation it sets the play/pause icon
 * from ServiceManager, then restores the last song from JSON stored in PreferencesUtility. When
 * nothing is playing it goes through the storage permission check to load local songs into
 * PlayListManager, with the restored song selected and paused. Progress arrives in onProgress,
 * song changes in onMusicEvent and play state through the EventBus handler onMusicStatus.
 * checkPermissionAndThenLoad is the one path into loading, used at start and when play is pressed
 * with no current song.
 */
package com.ly.freemusic.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.permission.PermissionCallback;
import com.ly.freemusic.permission.PermissionManager;
import com.ly.freemusic.ui.widget.MusicProgressView;
import com.ly.freemusic.ui.widget.PlaylistPopupWindow;
import com.ly.freemusic.util.GsonUtils;
import com.ly.freemusic.util.PreferencesUtility;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlFragment extends ProgressFragment implements View.OnClickListener {
    private MusicProgressView mMusicProgressView;
    private ImageView skip_next_imageView, logo_ImageView, play_list_imageView, play_imageView;
    private TextView title_TextView, singer_TextView, app_name_TextView;
    /**
     * The song restored from preferences; loadLocalSongs uses it to choose the queue position.
     */
    private MusicInfoBean musicInfoBean;
    /**
     * Returns a new fragment on every call, not a shared one.
     */
    public static ControlFragment getInstance() {
        return new ControlFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_player_controller, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        mMusicProgressView = (MusicProgressView)view.findViewById(R.id.music_progress);
        skip_next_imageView = (ImageView)view.findViewById(R.id.skip_next_imageView);
        logo_ImageView = (ImageView)view.findViewById(R.id.logo_ImageView);
        title_TextView = (TextView)view.findViewById(R.id.title_TextView);
        singer_TextView = (TextView)view.findViewById(R.id.singer_TextView);
        play_list_imageView = (ImageView)view.findViewById(R.id.play_list_imageView);
        play_imageView = (ImageView)view.findViewById(R.id.play_imageView);
        app_name_TextView = (TextView)view.findViewById(R.id.app_name_TextView);
        RelativeLayout root_RelativeLayout = (RelativeLayout)view.findViewById(R.id.root_RelativeLayout);

        play_list_imageView.setOnClickListener(this);
        play_imageView.setOnClickListener(this);
        skip_next_imageView.setOnClickListener(this);
        root_RelativeLayout.setOnClickListener(this);

        // Sets the icon once here, because onMusicStatus only runs when a status event is posted.
        if(ServiceManager.getInstance().isPlaying()) {
            play_imageView.setImageResource(R.drawable.play_rdi_btn_pause);
        } else {
            play_imageView.setImageResource(R.drawable.play_rdi_btn_play);
        }

        initData();
    }

    private void initData() {
        String musicJson = PreferencesUtility.getInstance(MusicApp.mContext).getMusicJson();
        // With no stored JSON nothing is restored and no permission check or song load happens at
        // start.
        if(musicJson != null) {
            musicInfoBean = GsonUtils.getObject(musicJson, MusicInfoBean.class);
            // A string that does not parse to a song shows the app name in place of song details.
            if(musicInfoBean == null){
                app_name_TextView.setVisibility(View.VISIBLE);
            }else {
                app_name_TextView.setVisibility(View.INVISIBLE);
            }
            // Tag 0 is passed; a null bean leaves the views unchanged.
            onMusicEvent(musicInfoBean, 0);

            // The permission check runs after the restore so that loadLocalSongs can place the
            // restored song in the queue. While a song plays (the screen made again), the queue it
            // plays from is kept and goes on playing.
            if (!ServiceManager.getInstance().isPlaying())
                checkPermissionAndThenLoad();
        }
    }

    private void loadLocalSongs() {
        // The list is delivered on whatever thread the data source emits on, since no scheduler is
        // set here.
        LocalSongsDataSourceImpl.getInstance().getSongs().subscribe(new Consumer<List<MusicInfoBean>>() {
            @Override
            public void accept(List<MusicInfoBean> musicInfoBeans) throws Exception {
                // 根据MusicInfoBean在本地数据中找到下标
                if(musicInfoBean != null) {
                    for(int i=0; i<musicInfoBeans.size(); i++) {
                        // Matching is by path; the first match wins and entries with a null path
                        // never match. Example: local [a, b, c] with b restored gives
                        // setList(list, 1).
                        if(musicInfoBean.path != null && musicInfoBeans.get(i).path != null &&
                                musicInfoBeans.get(i).path.equals(musicInfoBean.path)) {
                            PlayListManager.getInstance().setList(musicInfoBeans, i).pause();
                            return;
                        }
                    }
                    // 本地收藏的歌曲响应不在本地音乐 故加入到音乐列表的第一首
                    musicInfoBeans.add(0, musicInfoBean);
                }
                // pause() queues the list without starting playback. With no restored song the
                // local list goes in as read.
                PlayListManager.getInstance().setList(musicInfoBeans).pause();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_list_imageView:
                new PlaylistPopupWindow(getContext()).showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.play_imageView:
                // With no current song this only loads the queue, paused, so playback starts on a
                // later tap.
                if(PlayListManager.getInstance().getPlayingMusicInfo() != null) {
                    ServiceManager.getInstance().play();
                } else {
                    checkPermissionAndThenLoad();
                }
                break;
            case R.id.skip_next_imageView:
                ServiceManager.getInstance().next();
                break;
            case R.id.root_RelativeLayout:
                // The full player opens only when a song is current.
                if(PlayListManager.getInstance().getPlayingMusicInfo() != null) {
                    getActivity().startActivity(new Intent(getActivity(), MusicPlayerActivity.class));
                }
                break;
        }
    }

    /**
     * Reads local songs on the io scheduler, delivers them on the main thread and starts playback
     * immediately, unlike loadLocalSongs which pauses.
     */
    private void getLocalMusic() {
        Flowable<List<MusicInfoBean>> flowable = LocalSongsDataSourceImpl.getInstance().getSongs();
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<MusicInfoBean>>() {
                    @Override
                    public void accept(List<MusicInfoBean> musicInfoBeans) throws Exception {
                        PlayListManager.getInstance().setList(musicInfoBeans).play();
                    }
                });
    }


    @Override
    public void onProgress(long currentPosition, long duration) {
        // Progress can arrive before onActivityCreated has bound the view, hence the null check.
        if(mMusicProgressView != null) {
            mMusicProgressView.setProgress(currentPosition, duration);
        }
    }

    @Override
    public void onMusicEvent(MusicInfoBean event, int tag) {
        // A null event is ignored. A missing title or artwork keeps the previous song's values,
        // but a missing singer clears the text.
        if(event != null) {
            if(title_TextView != null && event.title != null) {
                title_TextView.setText(event.title);
            }
            if(singer_TextView != null && event.singer != null) {
                singer_TextView.setText(event.singer);
            } else {
                singer_TextView.setText("");
            }
            if(logo_ImageView != null && event.artwork_url != null) {
                ImageLoaderManager.imageLoaderCircle(logo_ImageView, R.drawable.circle_logo, event.artwork_url);
            }
            if(mMusicProgressView != null) {
                mMusicProgressView.reset();
            }
            // Once any song is shown, the app name placeholder is hidden.
            app_name_TextView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStatus(PlayStatus status) {
        if(status == PlayStatus.PAUSE || status == PlayStatus.DISMISS) {
            play_imageView.setImageResource(R.drawable.play_rdi_btn_play);
        }
        if(status == PlayStatus.PLAY) {
            play_imageView.setImageResource(R.drawable.play_rdi_btn_pause);
        }
    }



    /**
     * If permission is granted it loads at once. Otherwise it shows an indefinite Snackbar whose
     * OK asks for permission when a rationale is due, or asks directly. The request is made only
     * on API 16 and above; on older versions neither branch requests anything. The outcome reaches
     * permissionReadStorageCallback.
     */
    private void checkPermissionAndThenLoad() {
        if (PermissionManager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadLocalSongs();
            return;
        }
        if (PermissionManager.shouldShowRequestPermissionRationale(
                getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Snackbar.make(getView(), "FreeMusic will need to read external storage to display songs on your device.", Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                PermissionManager.askForPermission(getActivity(),
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        permissionReadStorageCallback);
                        }
                    })
                    .show();
        } else {
            // Read external storage permission has not been granted yet. Request it directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                PermissionManager.askForPermission(
                        getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        permissionReadStorageCallback);

        }
    }

    /**
     * A grant loads local songs; a refusal does nothing, so the queue stays as it was.
     */
    private final PermissionCallback permissionReadStorageCallback = new PermissionCallback() {

        @Override
        public void permissionGranted() {
            loadLocalSongs();
        }

        @Override
        public void permissionRefused() {
        }
    };

}
