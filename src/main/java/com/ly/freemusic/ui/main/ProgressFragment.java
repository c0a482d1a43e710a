package com.ly.freemusic.ui.main;

import android.os.Handler;

import com.ly.freemusic.manager.ServiceManager;

/**
 * A screen that, while visible, gets the playing track's position and duration about once a
 * second, once the track's duration is known.
 */
public abstract class ProgressFragment extends EventBusFragment {

    private final Handler mHandler = new Handler();

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long duration = ServiceManager.getInstance().getDuration();
            if (duration > 0) {
                onProgress(ServiceManager.getInstance().getCurrentPosition(), duration);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mProgressRunnable);
    }

    public abstract void onProgress(long currentPosition, long duration);
}
