package com.ly.freemusic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started with the main screen and kept running.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
