/*
 * Runs one MediaPlayer inside an Android Service and drives it from three sources: intent actions
 * sent to onStartCommand, calls through the bound MyBinder, and a receiver for screen-off,
 * call-state and audio-becoming-noisy broadcasts. Each track start goes through startMediaPlayer,
 * which takes the track from PlayListManager, records it as recently played, saves it as JSON and
 * prepares it asynchronously. The fields state and loadingStatus are shared by all these paths and
 * by the player callbacks; onPrepared reads state to decide whether to start. Playback changes are
 * followed by startForeground to refresh the notification, and many paths post the new state on
 * the default EventBus.
 */
package com.ly.freemusic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.NotificationHelper;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.constant.CountEvent;
import com.ly.freemusic.manager.constant.LoadingStatus;
import com.ly.freemusic.manager.constant.PlayConstants;
import com.ly.freemusic.manager.constant.PlayConstants.PlayActionConstants;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.manager.constant.ReceiverConstants;
import com.ly.freemusic.ui.main.LockScreenActivity;
import com.ly.freemusic.util.GsonUtils;
import com.ly.freemusic.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 音乐播放服务
 */

public class MusicService extends Service {

    private static final String TAG = MusicService.class.getSimpleName();

    /**
     * 播放器
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 加载状态
     */
    private LoadingStatus loadingStatus;

    private long mNotificationPostTime;

    /**
     * 当前状态
     */
    private PlayStatus state = PlayStatus.NONE;

    /**
     * 广播
     */
    private MusicPlayingBroadcastReceiver broadcast;

    /**
     * 是否注册
     */
    private boolean isRegister = false;

    /**
     * 是否拦截电话
     */
    private boolean isPhoneIntercept = false;

    /**
     * Returned by onBind; transport calls delegate to the outer service's private methods, and the
     * getters read the shared player and state fields.
     */
    public class MyBinder extends Binder implements IPlayService {

        @Override
        public void play() {
            MusicService.this.play();
        }

        @Override
        public void pause() {
            MusicService.this.pause();
        }

        @Override
        public void continuePlay() {
            MusicService.this.continuePlay();
        }

        @Override
        public void next() {
            MusicService.this.next();
        }

        @Override
        public void previous() {
            MusicService.this.previous();
        }

        @Override
        public void slide(int time) {
            // seekTo takes milliseconds and is issued without checking loadingStatus, so callers
            // should only slide once a track is prepared.
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(time);
            }
        }

        @Override
        public long getCurrentPosition() {
            // Reading position before preparation finishes returns 0. For example, while state is
            // START and loadingStatus is START, both getters answer 0 rather than querying the
            // player.
            if (mMediaPlayer != null && loadingStatus == LoadingStatus.PREPARED) {
                return mMediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        }

        @Override
        public long getDuration() {
            if (mMediaPlayer != null && loadingStatus == LoadingStatus.PREPARED) {
                return mMediaPlayer.getDuration();
            } else {
                return 0;
            }
        }

        @Override
        public PlayStatus getStatus() {
            return state;
        }

        @Override
        public boolean isPause() {
            // This reflects the service's state field while isPlaying asks the player, so during
            // loading both return false.
            return state == PlayStatus.PAUSE;
        }

        @Override
        public boolean isPlaying() {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            } else {
                return false;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so this check normally creates exactly one
        // player for the service's lifetime.
        if (mMediaPlayer == null) {
            synchronized (MediaPlayer.class) {
                if (mMediaPlayer == null) {// 如果为空创建一个播放器
                    mMediaPlayer = new MediaPlayer();
                }
            }
        }
        // The flag keeps the receiver from being registered twice; onDestroy unregisters it.
        if (!isRegister) {
            register();
            isRegister = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a START_STICKY service it can deliver a null intent, which is
        // ignored here.
        if (intent != null && intent.getAction() != null) {
            /*
              播放或者暂停
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_PLAY)) {
                // Toggle: a playing track is paused, and a PAUSE or DISMISS state resumes the
                // already-prepared track without reloading. Any other state, such as NONE or START
                // while still loading, reloads the current playlist item from its path.
                if (mMediaPlayer.isPlaying()) {
                    pause();
                } else if (state == PlayStatus.PAUSE) {
                    state = PlayStatus.PLAY;
                    mMediaPlayer.start();
                    startForeground();
                } else if (state == PlayStatus.DISMISS) {
                    state = PlayStatus.PLAY;
                    mMediaPlayer.start();
                    startForeground();
                } else {
                    play();
                }
                EventBus.getDefault().post(state);
            }
            /*
              通知下一首音乐
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_NEXT) && state != PlayStatus.NONE) {
                next();
            }
            /*
              上一首
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_PREVIOUS) && state != PlayStatus.NONE) {
                previous();
            }
            /*
              继续播放
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_CONTINUE)) {
                // ACTION_CONTINUE has no NONE guard and calls play(), which reloads the current
                // track from the start rather than resuming it.
                play();
            }
            /*
              dismiss
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_DISMISS) && state != PlayStatus.NONE) {
                // Dismiss pauses and removes the notification with stopForeground(true); state
                // DISMISS lets a later ACTION_PLAY resume the same prepared track.
                state = PlayStatus.DISMISS;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
                EventBus.getDefault().post(state);
                stopForeground(true);
            }
            /*
              暂停播放
             */
            if (intent.getAction().equals(PlayActionConstants.ACTION_PAUSE) && state != PlayStatus.NONE) {
                pause();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the null-intent check above is needed.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all binders act on the same service fields and player.
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the player is released. Nulling mMediaPlayer makes
        // the binder's null checks return 0 or false after destruction.
        unRegister();
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /*
     注册广播
     */
    private void register() {
        broadcast = new MusicPlayingBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Sent by PhoneStateReceiver with an int extra under CALL_PHONE_INTENT.
        filter.addAction(ReceiverConstants.CALL_PHONE);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(broadcast, filter);
    }

    /*
     解注册广播
     */
    private void unRegister() {
        unregisterReceiver(broadcast);
    }

    /*
      播放音乐
     */
    private void startMediaPlayer(MusicInfoBean musicInfoBean) {
        // Before loading, the track is recorded as recently played, a count-change event is
        // posted, and the track is saved as the last-played JSON. The playlist position is posted
        // only when it is zero or more.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).saveRecentPlay(musicInfoBean);
        EventBus.getDefault().post(CountEvent.RECENTPLAY_COUNT);

        saveMusic(musicInfoBean);

        int position = PlayListManager.getInstance().getPosition();

        if (position >= 0) {
            EventBus.getDefault().post(position);
        }
        loadingStatus = LoadingStatus.START;
        state = PlayStatus.START;
        // The player is reused across tracks, and reset returns it to the idle state that
        // setDataSource requires.
        mMediaPlayer.reset();
        try {
            // A null path throws here; the exception is caught below and printed, which leaves
            // state and loadingStatus at START.
            String path = musicInfoBean.path;

            if (path.startsWith("http")) {
                if (path.endsWith(".mp3") || path.endsWith(".mp4") || path.endsWith(".wav") || path.endsWith(".m4a")) {

                } else {
                    if (path.endsWith(".3gp")) {

                    } else {

                    }
                }
            }
            mMediaPlayer.setDataSource(musicInfoBean.path);
            // Preparation is asynchronous; playback begins only in onPrepared, never directly from
            // this method.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    loadingStatus = LoadingStatus.PREPARED;
                    // A pause or dismiss issued while loading is kept: the track is prepared but not
                    // started.
                    if (state != PlayStatus.PAUSE && state != PlayStatus.DISMISS) {
                        state = PlayStatus.PLAY;
                        mMediaPlayer.start();
                    }
                    // The state is posted whether or not playback started, so listeners also learn
                    // about PAUSE or DISMISS.
                    EventBus.getDefault().post(state);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also invoke the completion listener.
                    // loadingStatus ERROR makes that listener skip next(), so a failed track does
                    // not advance the playlist by itself.
                    loadingStatus = LoadingStatus.ERROR;
                    ClientIdManager.getInstance().setCurrentPosition();
                    return false;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On a normal end, next() starts loading the following track and sets
                    // loadingStatus to START. The assignment after it then sets COMPLETED until
                    // onPrepared sets PREPARED, so position and duration read 0 while loading.
                    if (loadingStatus != LoadingStatus.ERROR) {
                        next();
                        loadingStatus = LoadingStatus.COMPLETED;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
      播放
     */
    private void play() {
        // Loads whatever PlayListManager reports as the current track, then refreshes the
        // notification.
        startMediaPlayer(PlayListManager.getInstance().getPlayingMusicInfo());
        startForeground();
    }

    /*
      暂停
     */
    private void pause() {
        // The state is set even when nothing is playing, so a pause issued while loading stops
        // onPrepared from starting the track.
        state = PlayStatus.PAUSE;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        startForeground();
    }

    /*
      继续播放
     */
    private void continuePlay() {
        // Starts the player without checking state or loadingStatus, so binder callers are
        // expected to call this only after a pause on a prepared track.
        state = PlayStatus.PLAY;
        mMediaPlayer.start();
        startForeground();
    }

    /*
      下一首
     */
    private void next() {
        // PlayListManager decides which item counts as next; this only loads it and refreshes the
        // notification.
        startMediaPlayer(PlayListManager.getInstance().getNextMusicInfo());
        startForeground();
    }

    /*
      上一首
     */
    private void previous() {
        startMediaPlayer(PlayListManager.getInstance().getPreviousMusicInfo());
        startForeground();
    }

    /*
      保存歌曲经Json形式保存
     */
    private void saveMusic(MusicInfoBean musicInfoBean) {
        // Persists the last started track as JSON in preferences, replacing the previous one.
        String musicJson = GsonUtils.createJsonString(musicInfoBean);
        PreferencesUtility.getInstance(MusicApp.mContext).setMusicJson(musicJson);
    }

    /*
      开启前台服务
     */
    private void startForeground() {
        // Every call uses notification id NOTIFICATION_FLAG, so each call replaces the same one.
        try {
            // With an http artwork URL the notification is posted only when Glide delivers the
            // bitmap. Otherwise it is posted at once with a null bitmap, including when there is
            // no current track.
            MusicInfoBean musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
            if (musicInfoBean != null && musicInfoBean.artwork_url != null) {
                if (musicInfoBean.artwork_url.startsWith("http")) {
                    getBitmap(musicInfoBean.artwork_url);
                } else {
                    startForeground(PlayConstants.NOTIFICATION_FLAG, NotificationHelper.getInstance().getNotification(null));
                }
            } else {
                startForeground(PlayConstants.NOTIFICATION_FLAG, NotificationHelper.getInstance().getNotification(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用Glide获取图片
     * @param url 图片地址
     */
    private void getBitmap(String url) {
        // The load is asynchronous. If it fails, onResourceReady is never called, so this refresh
        // posts no notification.
        Glide.with(MusicApp.mContext)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        try {
                            startForeground(PlayConstants.NOTIFICATION_FLAG, NotificationHelper.getInstance().getNotification(resource));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
      注册广播 接受系统广播
     */
    private class MusicPlayingBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Audio becoming noisy, for example headphones unplugged, pauses playback and
            // publishes the new state.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Pause the playback
                pause();
                EventBus.getDefault().post(state);
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(intent.getAction())) {
                // Show the lock screen if it is enabled
                if (PreferencesUtility.isShowLocker()) {
                    Intent lockerIntent = new Intent(MusicService.this, LockScreenActivity.class);
                    lockerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockerIntent);
                }
            } else if (ReceiverConstants.CALL_PHONE.equalsIgnoreCase(intent.getAction())) {
                onPhonePlayingEvent(intent);
            }
        }
    }

    /**
     * 电话拦截
     */
    private void onPhonePlayingEvent(Intent intent) {
        // A missing extra is treated as idle.
        int key = intent.getIntExtra(ReceiverConstants.CALL_PHONE_INTENT, ReceiverConstants.CALL_PHONE_IDLE);
        // Only a pause caused by the call sets isPhoneIntercept, so music the user had already
        // paused is not resumed afterwards.
        if (key == ReceiverConstants.CALL_PHONE_GOING) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                pause();
                isPhoneIntercept = true;
            }
        } else {
            // Resumes only if this service paused for the call and the state is still PAUSE.
            // Example: playing, then ringing pauses and sets the flag; answering sends GOING
            // again, but nothing is playing so the flag stays true; hanging up sends IDLE and
            // playback resumes.
            if (isPhoneIntercept && key == ReceiverConstants.CALL_PHONE_IDLE && state == PlayStatus.PAUSE && mMediaPlayer != null) {
                state = PlayStatus.PLAY;
                mMediaPlayer.start();
                startForeground();
            }
            // Cleared on every key other than CALL_PHONE_GOING, so each call resumes music at
            // most once.
            isPhoneIntercept = false;
        }
    }
}
