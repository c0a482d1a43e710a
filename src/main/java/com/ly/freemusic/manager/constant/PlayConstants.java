/*
 * Holds the broadcast action and extra key for notification controls, integer codes for each
 * notification command, and the intent actions MusicService receives, which ServiceManager sends
 * through startService. Each code is distinct, so a receiver can tell commands apart by the extra
 * alone.
 */
package com.ly.freemusic.manager.constant;

public class PlayConstants {
    public static final String NOTIFICATION_BROADCAST = "notification_broadcast";
    public static final String NOTIFICATION_BROADCAST_EXTRA = "notification_broadcast_extra";
    public static final int NOTIFICATION_BROADCAST_PLAY_OR_PAUSE = 0x00;
    public static final int NOTIFICATION_BROADCAST_NEXT = 0x01;
    public static final int NOTIFICATION_BROADCAST_PREVIOUS = 0x02;
    public static final int NOTIFICATION_BROADCAST_DISMISS = 0x04;
    public static final int NOTIFICATION_BROADCAST_START = 0x06;
    public static final int NOTIFICATION_FLAG = 11;

    /**
     * Each action is prefixed with the app package and service name; ServiceManager sends all of
     * these except ACTION_DISMISS.
     */
    public static class PlayActionConstants {
        public static final String ACTION_CONTINUE = "com.ly.freemusic.MusicService.ACTION_CONTINUE";
        public static final String ACTION_PLAY = "com.ly.freemusic.MusicService.ACTION_PLAY";
        public static final String ACTION_PAUSE = "com.ly.freemusic.MusicService.ACTION_PAUSE";
        public static final String ACTION_NEXT = "com.ly.freemusic.MusicService.ACTION_NEXT";
        public static final String ACTION_PREVIOUS = "com.ly.freemusic.MusicService.ACTION_PREVIOUS";
        public static final String ACTION_DISMISS = "com.ly.freemusic.MusicService.ACTION_DISMISS";
    }
}
