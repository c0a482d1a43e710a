// Stand-in for Google Mobile Ads: a native express ad view that loads a placeholder, a grey box.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading only paints the view grey and setVideoOptions is ignored, unlike Google Mobile Ads.
 */
public class NativeExpressAdView extends View implements AdLoader.Target {
    private final VideoController mVideoController = new VideoController();
    private AdListener mAdListener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
    }

    public VideoController getVideoController() {
        return mVideoController;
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
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest adRequest) {
        AdLoader.load(this);
    }
}
