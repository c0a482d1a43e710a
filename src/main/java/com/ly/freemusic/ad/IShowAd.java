/*
 * Ad display operations; ShowAdImpl gives them empty defaults and AdManager overrides them.
 */
package com.ly.freemusic.ad;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;

public interface IShowAd {


    void showInterstitialAd(Context context,String admobAd);

    void showNativeExpressAdView(NativeExpressAdView nativeExpressAdView);

    void showFacebookInterstitialAd();

}
