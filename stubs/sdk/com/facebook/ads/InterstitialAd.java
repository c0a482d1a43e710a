// Stand-in for the Facebook Audience Network SDK: an interstitial that loads a placeholder and
// shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlaceholderAd {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener adListener) {
        super.setAdListener(adListener);
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        return mLoaded;
    }
}
