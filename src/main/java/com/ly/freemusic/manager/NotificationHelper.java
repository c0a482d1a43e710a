package com.ly.freemusic.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.constant.PlayConstants.PlayActionConstants;
import com.ly.freemusic.service.MusicService;
import com.ly.freemusic.ui.main.MusicPlayerActivity;

/**
 * Builds the foreground notification of the playing track, with previous, play/pause, next and
 * dismiss actions that reach MusicService.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "music";
    private static NotificationHelper INSTANCE;

    public static synchronized NotificationHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NotificationHelper();
        }
        return INSTANCE;
    }

    public Notification getNotification(Bitmap bitmap) {
        Context context = MusicApp.mContext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        MusicInfoBean musicInfoBean = PlayListManager.getInstance().getPlayingMusicInfo();
        boolean isPlaying = ServiceManager.getInstance().isPlaying();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.play_rdi_btn_play)
                .setLargeIcon(bitmap)
                .setContentTitle(musicInfoBean == null ? context.getString(R.string.app_name) : musicInfoBean.title)
                .setContentText(musicInfoBean == null ? null : musicInfoBean.singer)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, MusicPlayerActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(action(context, PlayActionConstants.ACTION_DISMISS))
                .addAction(R.drawable.play_btn_prev, "Previous", action(context, PlayActionConstants.ACTION_PREVIOUS))
                .addAction(isPlaying ? R.drawable.play_rdi_btn_pause : R.drawable.play_rdi_btn_play,
                        isPlaying ? "Pause" : "Play", action(context, PlayActionConstants.ACTION_PLAY))
                .addAction(R.drawable.play_btn_next, "Next", action(context, PlayActionConstants.ACTION_NEXT))
                .addAction(R.drawable.ic_close, "Close", action(context, PlayActionConstants.ACTION_DISMISS));
        return builder.build();
    }

    private PendingIntent action(Context context, String action) {
        Intent intent = new Intent(context, MusicService.class).setAction(action);
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
