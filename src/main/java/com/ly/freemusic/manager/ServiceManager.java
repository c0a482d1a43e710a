/*
 * Singleton link between the UI and the music service. startMusicService starts the service, as a
 * foreground service on Android O and later, then binds to it; once connected, the binder is cast
 * to IPlayService and kept for direct queries such as position, duration and status. Playback
 * commands instead go as intents with an action through startService, so they do not wait on the
 * binding. Queries return 0, false or null until the binding connects.
 */
package com.ly.freemusic.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.manager.constant.PlayConstants.PlayActionConstants;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.service.IPlayService;
import com.ly.freemusic.service.MusicService;

public class ServiceManager {
    private static ServiceManager INSTANCE;

    private IPlayService mService;
    private MusicServiceConnection mMusicServiceConnection = null;

    /**
     * Set by startMusicService so bindMusicService, which it calls next, binds to the same
     * component.
     */
    private Intent intent = null;
    /**
     * Set when bindService is requested, not when the connection arrives; it only guards
     * unbindService.
     */
    private boolean mIsBound = false;

    public static synchronized ServiceManager getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ServiceManager();
        return INSTANCE;
    }

    public void startMusicService() {
        intent = new Intent(MusicApp.mContext, MusicService.class);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MusicApp.mContext.startForegroundService(intent);
        } else {
            MusicApp.mContext.startService(intent);
        }

        bindMusicService();
    }


    private void bindMusicService() {
        mMusicServiceConnection = new MusicServiceConnection();
        MusicApp.mContext.bindService(intent,
                mMusicServiceConnection, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    public void unbindMusicService() {
        // Does nothing when never bound or already unbound.
        if (null != mMusicServiceConnection) {
            if (mIsBound) {
                MusicApp.mContext.unbindService(mMusicServiceConnection);
                mIsBound = false;
            }
        }
    }

    public void slide(int position) {
        // Seeks through the bound service; ignored before the connection arrives.
        if (mService != null) {
            mService.slide(position);
        }
    }

    public long getCurrentPosition() {
        if (mService != null) {
            return mService.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public long getDuration() {
        if (mService != null) {
            return mService.getDuration();
        } else {
            return 0;
        }
    }

    public void play() {
        // Each command builds a fresh explicit intent whose action tells MusicService what to do,
        // delivered through startService.
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayActionConstants.ACTION_PLAY);
        MusicApp.mContext.startService(intent);
    }

    public void next() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayActionConstants.ACTION_NEXT);
        MusicApp.mContext.startService(intent);
    }

    public void previous() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayActionConstants.ACTION_PREVIOUS);
        MusicApp.mContext.startService(intent);
    }

    public void continuePlay() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayActionConstants.ACTION_CONTINUE);
        MusicApp.mContext.startService(intent);
    }

    public void pause() {
        Intent intent = new Intent(MusicApp.mContext, MusicService.class);
        intent.setAction(PlayActionConstants.ACTION_PAUSE);
        MusicApp.mContext.startService(intent);
    }

    public PlayStatus getStatus() {
        // Callers must handle null, returned while no service is bound.
        if (mService != null) {
            return mService.getStatus();
        } else {
            return null;
        }
    }

    public boolean isPause() {
        if (mService != null) {
            return mService.isPause();
        } else {
            return false;
        }
    }

    public boolean isPlaying() {
        if (mService != null) {
            return mService.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Receives the binder once bindService connects; the cast requires the service's binder to
     * implement IPlayService. A disconnect leaves mService unchanged.
     */
    private class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = (IPlayService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
