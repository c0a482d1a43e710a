package com.ly.freemusic;

import android.content.Context;
import android.music.com.mta.MTAManager;
import android.support.multidex.MultiDexApplication;

import com.ly.freemusic.bean.AdBean;
import com.ly.freemusic.manager.constant.AdStatus;
import com.ly.freemusic.permission.PermissionManager;

public class MusicApp extends MultiDexApplication {

    public static Context mContext;
    /**
     * Starts at NONE; the AdMob interstitial moves it to ADMOB_AD_SHOWED when closed.
     */
    public static AdStatus mAdStatus = AdStatus.NONE;
    private static MusicApp mMusicApp;
    private AdBean adBean;

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    /**
     * Returns the running MusicApp, set in onCreate (a plain one until then); the AdBean read by
     * the ad code lives on that object.
     */
    public static MusicApp getInstance() {
        if (mMusicApp == null) {
            mMusicApp = new MusicApp();
        }
        return mMusicApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the static context is available from here on.
        mContext = this;
        mMusicApp = this;
        MTAManager.getInstance().initMTA(this);
        MTAManager.getInstance().initBugly(this);
        PermissionManager.init(this);
    }
}
