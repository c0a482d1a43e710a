/*
 * Decides when to show a Facebook interstitial and shows it. The placement key comes from the
 * AdBean held by MusicApp. If no key is there, the ads.json asset is read off the main thread and
 * the key is checked again on the main thread. loadAd replaces the single interstitial field,
 * shows the ad once it loads and saves the show time. A failed load falls back to an AdMob
 * interstitial through AdManager.
 */
package com.ly.freemusic.ad;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.bean.AdBean;
import com.ly.freemusic.manager.AssetManager;
import com.ly.freemusic.manager.constant.AdStatus;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.util.PreferencesUtility;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AdShowManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static AdShowManager INSTANCE;

    // minimum interval between two interstitial ads (7 minutes)
    private static long AD_INTERVAL = 7 * 60 * 1000;
    InterstitialAd interstitialAd;

    /**
     * Shows the Facebook interstitial directly, with no time or status check of its own.
     */
    public void showInterstitialAdOnceEveryHour() {
        showFacebookInterstitialAd();
    }


    public static AdShowManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdShowManager();
        }
        return INSTANCE;
    }


    /**
     * Goes on only when the status is NONE or FACEBO_AD_SHOWED and more than AD_INTERVAL ms have
     * passed since the stored show time; it then calls showFacebookInterstitialAd.
     */
    public void showAdmobInterstitialAd() {
        if (MusicApp.mAdStatus == AdStatus.NONE || MusicApp.mAdStatus == AdStatus.FACEBO_AD_SHOWED) {
            long currentTime = System.currentTimeMillis();
            // Example: last show at 1,000,000 ms and now 1,300,000 gives 300,000, not above
            // 420,000, so nothing happens; at 1,500,000 the gap is 500,000 and the ad is
            // requested.
            if ((currentTime - PreferencesUtility.getADShowCurrentTime() > AD_INTERVAL)) {
                showFacebookInterstitialAd();
            }
        }
    }


    public void showInterstitialAd10s() {
    }

    public void showFacebookInterstitialAd() {
        Log.d("MainActivity", "-------showFacebookInterstitialAd-------");

        // Fast path: when the app's AdBean already holds a Facebook key, that base64 key is
        // decoded and loaded without reading the asset.
        if (MusicApp.getInstance().getAdBean() != null) {
            if (MusicApp.getInstance().getAdBean().interstitial_ad != null && MusicApp.getInstance().getAdBean().interstitial_ad.facebook_ad != null) {
                String facebookKey = MusicUtils.base64Decode(MusicApp.getInstance().getAdBean().interstitial_ad.facebook_ad);
                MusicUtils.base64Decode(MusicApp.getInstance().getAdBean().interstitial_ad.ad_id);
                loadAd(facebookKey);
                return;
            }
        }

        // Otherwise ads.json is read through AssetManager; subscribeOn runs that read on the io
        // scheduler and observeOn delivers the result on the main thread.
        Flowable<AdBean> flowable = AssetManager.getInstance().getAds("ads.json");
        flowable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<AdBean>() {
            @Override
            public void accept(AdBean adBean) throws Exception {
                if (MusicApp.getInstance().getAdBean() != null) {
                    if (MusicApp.getInstance().getAdBean().interstitial_ad != null && MusicApp.getInstance().getAdBean().interstitial_ad.facebook_ad != null) {
                        String facebookKey = MusicUtils.base64Decode(MusicApp.getInstance().getAdBean().interstitial_ad.facebook_ad);
                        MusicUtils.base64Decode(MusicApp.getInstance().getAdBean().interstitial_ad.ad_id);
                        loadAd(facebookKey);
                    }
                }
            }
        });
    }


    private void loadAd(String faceBookKey) {
        // A new ad replaces the field on each call, after the previous one is destroyed.
        AdSettings.addTestDevice("1b772350c74a60802ea363ba480f7a2d");
        releaseAd();
        // Built with the context that MusicApp.onCreate stores in mContext.
        interstitialAd = new InterstitialAd(MusicApp.mContext, faceBookKey);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // fall back to AdMob when the Facebook ad fails
                new AdManager().showInterstitialAd(MusicApp.mContext, "ca-app-pub-0000000000000000/0000000000");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows only if the field still holds a loaded ad; an exception from show is
                // printed and the show time is still saved.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //save visit ad show time
                    PreferencesUtility.setAdShowCurrentTime(System.currentTimeMillis());
                }
            }


            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Destroys the current interstitial but keeps the reference; loadAd reassigns the field right
     * after calling this.
     */
    public void releaseAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    private boolean isCanShowAd() {
        long currentTime = System.currentTimeMillis();
        return PreferencesUtility.getShowAdCurrentCount() <= 8 && (currentTime - PreferencesUtility.getADShowCurrentTime() > AD_INTERVAL);
    }
}
