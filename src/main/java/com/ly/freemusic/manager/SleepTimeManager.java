/*
 * Runs a sleep timer on one background thread that rereads stored preferences each pass. While a
 * duration in minutes and a start time are both positive, it posts the remaining seconds on the
 * EventBus in a reused SleepTimeBean once a second; when time runs out it sends the play command
 * if music is playing and shuts itself down. resetSleepTime starts the loop and shutDown stops it.
 */
package com.ly.freemusic.manager;

import android.util.Log;

import com.ly.freemusic.bean.SleepTimeBean;
import com.ly.freemusic.util.PreferencesUtility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SleepTimeManager {
    /**
     * Volatile because the worker thread reads it while other threads call shutDown or
     * resetSleepTime.
     */
    private volatile boolean isRunning = true;

    private ExecutorService singleThreadExecutor;

    private static final SleepTimeManager ourInstance = new SleepTimeManager();
    private SleepTimeBean sleepTimeBean;

    public static SleepTimeManager getInstance() {
        return ourInstance;
    }

    private SleepTimeManager() {
        sleepTimeBean = new SleepTimeBean();
    }

    public synchronized void resetSleepTime() {
        isRunning = true;
        // Only one executor is created; a reset while it exists just sets the flag.
        if (singleThreadExecutor == null) {
            initExecutor();
        }
    }

    private void initExecutor() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {

                    long startSleepTime = PreferencesUtility.getStartSleepTime();
                    long currentTime = System.currentTimeMillis();
                    long min = PreferencesUtility.getSleepTime();

                    if (min > 0 && startSleepTime > 0) {
                        // Remaining seconds until the sleep timer fires
                        long time = 60 * min - (currentTime - startSleepTime) / 1000;

                        Log.d("SleepTimeManager", " time : " + time);

                        // E.g. 10 minutes set and 125000 ms elapsed: 600 - 125 gives 475 seconds
                        // left.
                        if (time > 0) {
                            sleepTimeBean.time = time;
                            EventBus.getDefault().post(sleepTimeBean);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (ServiceManager.getInstance().isPlaying())
                                ServiceManager.getInstance().play();

                            // Clearing the flag ends this loop; shutdown lets the running task
                            // finish rather than interrupting it.
                            shutDown();
                        }
                    }

                }
            }
        });
    }

    public void shutDown() {
        isRunning = false;
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
            singleThreadExecutor = null;
        }
    }
}
