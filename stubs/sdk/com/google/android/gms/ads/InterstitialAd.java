// Stand-in for Google Mobile Ads: an interstitial that loads a placeholder and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * show() opens nothing and calls no listener, unlike Google Mobile Ads.
 */
public class InterstitialAd implements AdLoader.Target {
    private AdListener mAdListener;
    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return mAdListener;
    }

    @Override
    public void onLoaded() {
        mLoaded = true;
    }

    public void loadAd(AdRequest adRequest) {
        AdLoader.load(this);
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
    }
}
