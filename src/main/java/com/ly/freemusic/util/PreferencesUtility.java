/*
 * Stores app settings in SharedPreferences in two ways. The instance methods, reached through
 * getInstance, read and write the default preferences for the music JSON and the play mode. Each
 * static method opens a private preferences file through MusicApp.mContext, usually named after
 * the key it stores. These hold ad counters and times, sleep times, the rating flag and time, the
 * locker flag and ad keys. Each getter returns a fixed default when nothing has been saved.
 */
package com.ly.freemusic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ly.freemusic.MusicApp;

/**
 * Helper class used to fetch and store values in a {@link SharedPreferences}
 * object.
 */
@SuppressLint("CommitPrefEdits")
public final class PreferencesUtility {
    private static PreferencesUtility sInstance;
    /**
     * Static and set in the constructor, so the instance getters work only after getInstance or
     * the constructor has run, and each new construction replaces the shared object.
     */
    private static SharedPreferences mPreferences;


    /**
     * IS_EVALUATE, TIME_EVALUATE and IS_SHOW_LOCKER each name both a preferences file and the key
     * inside it for the rating and locker methods below.
     */
    public static final String IS_EVALUATE = "isEvaluate";
    public static final String TIME_EVALUATE = "timeEvaluate";
    public static final String IS_SHOW_LOCKER = "is_show_locker";
    public static final String AD_INTERSTITIAL = "ad_interstitial"; // 插屏
    public static final String AD_NATIVE_BIG = "ad_native_big";// 信息流广告大图
    public static final String AD_NATIVE_MID = "ad_native_mid"; // 信息流广告小图
    public static final String AD_NATIVE_SMALL = "ad_native_small";


    public PreferencesUtility(final Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static final String MUSIC_JSON = "music_json"; //音乐详情Json

    private static final String MUSIC_MODEL = "music_model";

    private static final String SHOW_AD_MAX_COUNT = "show_ad_max_count";// 广告显示次数

    private static final String SHOW_AD_CURRENT_TIME = "show_ad_current_time";//广告上一次显示的时间

    private static final String SHOW_FACEBOOK_AD_MAX_COUNT = "show_facebook_ad_max_count";// facebook广告显示次数

    private static final String SHOW_FACEBOOK_AD_CURRENT_TIME = "show_facebook_ad_current_time";//facebook广告上一次展示的时间

    private static final String SLEEP_TIME = "sleep_time";

    private static final String START_SLEEP_TIME = "start_sleep_time";

    /**
     * Singleton pattern.
     *
     * @param context any context; its application context is used
     * @return the single instance of this class
     */
    public static PreferencesUtility getInstance(final Context context) {
        // Created lazily on the first call from the application context; later calls ignore the
        // context they are given.
        if (sInstance == null) {
            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setMusicJson(String musicJson) {
        SharedPreferences.Editor sp = mPreferences.edit();
        sp.putString(MUSIC_JSON, musicJson);
        // commit writes synchronously and its boolean result is dropped, while the other setters
        // use apply, which writes in the background.
        sp.commit();
    }

    /**
     * Returns null when no music JSON has been stored.
     */
    public String getMusicJson() {
        return mPreferences.getString(MUSIC_JSON, null);
    }

    public void setMusicModel(int musicModel) {
        SharedPreferences.Editor sp = mPreferences.edit();
        sp.putInt(MUSIC_MODEL, musicModel);
        sp.apply();
    }

    public int getMusicModel() {
        // Returns 0 when no play mode has been saved.
        return mPreferences.getInt(MUSIC_MODEL, 0);
    }


    public static void setShowAdCurrentCount(int number) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_MAX_COUNT, Context.MODE_PRIVATE);
        sp.edit().putInt(SHOW_AD_MAX_COUNT, number).apply();
    }

    public static int getShowAdCurrentCount() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_MAX_COUNT, Context.MODE_PRIVATE);
        // Defaults to 1, not 0, when no count has been stored.
        return sp.getInt(SHOW_AD_MAX_COUNT, 1);
    }

    public static void setAdShowCurrentTime(long currentTime) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        sp.edit().putLong(SHOW_AD_CURRENT_TIME, currentTime).apply();
    }

    public static long getADShowCurrentTime() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        return sp.getLong(SHOW_AD_CURRENT_TIME, 0);
    }


    public static void setShowFacebookAdCurrentCount(int number) {
        // Uses the same file as the general ad count but its own key, so the two counters sit side
        // by side without overwriting each other.
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_MAX_COUNT, Context.MODE_PRIVATE);
        sp.edit().putInt(SHOW_FACEBOOK_AD_MAX_COUNT, number).apply();
    }

    public static int getShowFacebookAdCurrentCount() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_MAX_COUNT, Context.MODE_PRIVATE);
        return sp.getInt(SHOW_FACEBOOK_AD_MAX_COUNT, 1);
    }

    public static void setFacebookAdShowCurrentTime(long currentTime) {
        // Likewise shares the general ad time file under a separate key; both times default to 0.
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        sp.edit().putLong(SHOW_FACEBOOK_AD_CURRENT_TIME, currentTime).apply();
    }

    public static long getFacebookADShowCurrentTime() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SHOW_AD_CURRENT_TIME, Context.MODE_PRIVATE);
        return sp.getLong(SHOW_FACEBOOK_AD_CURRENT_TIME, 0);
    }

    public static void setSleepTime(long time) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SLEEP_TIME, Context.MODE_PRIVATE);
        sp.edit().putLong(SLEEP_TIME, time).apply();
    }

    public static long getSleepTime() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(SLEEP_TIME, Context.MODE_PRIVATE);
        return sp.getLong(SLEEP_TIME, 0);
    }

    public static void setStartSleepTime(long time) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(START_SLEEP_TIME, Context.MODE_PRIVATE);
        // The start sleep time has its own file and, like the sleep time, defaults to 0.
        sp.edit().putLong(START_SLEEP_TIME, time).apply();
    }

    public static long getStartSleepTime() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(START_SLEEP_TIME, Context.MODE_PRIVATE);
        return sp.getLong(START_SLEEP_TIME, 0);
    }


    public static void setAD(String key, String adKey) {
        // The key names both the file and the entry: setAD(AD_NATIVE_BIG, id) writes key
        // "ad_native_big" in file "ad_native_big". getAD returns an empty string when the key is
        // absent.
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        sp.edit().putString(key, adKey).apply();
    }

    public static String getAD(String key) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }


    public static void setEvaluate(boolean isEvaluate) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(IS_EVALUATE, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_EVALUATE, isEvaluate).apply();
    }

    public static boolean isEvaluate() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(IS_EVALUATE, Context.MODE_PRIVATE);
        // Defaults to false until setEvaluate has stored a value.
        return sp.getBoolean(IS_EVALUATE, false);
    }

    public static void setTimeEvaluate(long time) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(TIME_EVALUATE, Context.MODE_PRIVATE);
        sp.edit().putLong(TIME_EVALUATE, time).apply();
    }

    public static long getTimeEvaluate() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(TIME_EVALUATE, Context.MODE_PRIVATE);
        return sp.getLong(TIME_EVALUATE, 0);
    }


    public static void setLocker(boolean isShow) {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(IS_SHOW_LOCKER, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_SHOW_LOCKER, isShow).apply();
    }

    public static boolean isShowLocker() {
        SharedPreferences sp = MusicApp.mContext.getSharedPreferences(IS_SHOW_LOCKER, Context.MODE_PRIVATE);
        // Defaults to true, so isShowLocker is true until setLocker(false) has been saved.
        return sp.getBoolean(IS_SHOW_LOCKER, true);
    }
}
