// Stand-in for the Facebook Audience Network SDK: the shared part of a placeholder ad. A load
// calls no server; it answers on the main thread through the listener with a plain placeholder.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class PlaceholderAd implements Ad {
    AdListener mAdListener;
    boolean mLoaded;

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                if (mAdListener != null) {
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
