// Stand-in for the Facebook Audience Network SDK: the shared part of a placeholder ad. A load
// calls no server; it answers on the main thread through the listener with a plain placeholder,
// or with an error when the placement id is empty.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlaceholderAd implements Ad {
    final String mPlacementId;
    AdListener mAdListener;
    boolean mLoaded;

    PlaceholderAd(String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener == null) {
                    return;
                }
                if (mPlacementId == null || mPlacementId.isEmpty()) {
                    mAdListener.onError(PlaceholderAd.this, new AdError("Invalid placement id"));
                } else {
                    mLoaded = true;
                    mAdListener.onAdLoaded(PlaceholderAd.this);
                }
            }
        });
    }

    @Override
    public void destroy() {
        mLoaded = false;
        mAdListener = null;
    }
}
