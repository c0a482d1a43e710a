/*
 * Implements IShowAd with empty bodies, so a subclass such as AdManager overrides only the calls
 * it needs and the rest do nothing.
 */
package com.ly.freemusic.ad;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;

public class ShowAdImpl implements IShowAd{

    /**
     * show interstitial ad
     * @param context
     */
    @Override
    public void showInterstitialAd(Context context,String admobAd) {

    }

    /**
     * show nativeExpress ad
     * @param nativeExpressAdView
     */
    @Override
    public void showNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {

    }

    /**
     * Left empty; AdManager calls it through super before forwarding to AdShowManager.
     */
    @Override
    public void showFacebookInterstitialAd() {

    }
}
