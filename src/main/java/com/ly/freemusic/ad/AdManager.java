/*
 * Fills the IShowAd calls with Google Mobile Ads. An interstitial is shown as soon as it loads,
 * and a native express view just gets a request. Closing an interstitial sets the shared
 * MusicApp.mAdStatus to ADMOB_AD_SHOWED, which AdShowManager reads to decide on later ads.
 */
package com.ly.freemusic.ad;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.manager.constant.AdStatus;
import com.ly.freemusic.util.PreferencesUtility;

/**
 * AdMob-backed ShowAdImpl; Facebook interstitial requests are forwarded to AdShowManager.
 */
public class AdManager extends ShowAdImpl {

    /**
     * Only the latest interstitial is kept; each showInterstitialAd call replaces it with a new
     * one.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void showInterstitialAd(Context context, String admobAd) {

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(admobAd);
        mInterstitialAd.loadAd(getAdRequest());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("AdShowManager", " onAdClosed : ");
                MusicApp.mAdStatus = AdStatus.ADMOB_AD_SHOWED;
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("AdShowManager", " onAdOpened : ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdShowManager", " onAdLoaded : ");
                // Checks isLoaded again before showing, then stores the show time that
                // AdShowManager compares against its interval.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    //save visit ad show time
                    PreferencesUtility.setAdShowCurrentTime(System.currentTimeMillis());
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void showNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {
        nativeExpressAdView.loadAd(getAdRequest());
    }


    @Override
    public void showFacebookInterstitialAd() {
        // The base method has an empty body, so this call only forwards to the AdShowManager
        // singleton.
        super.showFacebookInterstitialAd();
        AdShowManager.getInstance().showFacebookInterstitialAd();
    }

    /**
     * Every request built here registers the same two test devices, so those devices get test ads
     * instead of live ones.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("158D24C65F29E33A763ED2970D446597")
                .addTestDevice("049D45AD5782BE3BDDA42B5372D2558F")
                .build();
    }
}
