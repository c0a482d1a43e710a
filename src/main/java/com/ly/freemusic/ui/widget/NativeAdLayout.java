/*
 * Wraps a Google Mobile Ads NativeExpressAdView in a LinearLayout and reports the load result
 * through a small callback interface. Every constructor inflates the layout and finds the ad view,
 * but nothing is requested until loadAd runs. loadAd sets muted video playback, attaches the video
 * and ad listeners, then sends the request; set the OnAdLoadListener first, since results that
 * arrive with no listener are only logged.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.ly.freemusic.R;

public class NativeAdLayout extends LinearLayout {
    private static final String LOG_TAG = "NativeAdLayout";
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;
    private OnAdLoadListener mOnAdLoadListener;

    public NativeAdLayout(Context context) {
        super(context);
        initView();
    }

    public NativeAdLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NativeAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_native_ad, this, true);
        // With attachToRoot true, the inflated view is this layout, so the ad view is looked up
        // among its own children.
        mAdView = view.findViewById(R.id.adView);
    }

    public void loadAd() {
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());

        // The controller must be stored before the request below, because onAdLoaded reads
        // mVideoController to check for video content.
        mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d(LOG_TAG, "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d(LOG_TAG, "Received an ad that contains a video asset.");
                } else {
                    Log.d(LOG_TAG, "Received an ad that does not contain a video asset.");
                }

                if (mOnAdLoadListener != null)
                    mOnAdLoadListener.onLoadSuccess();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(LOG_TAG, " onAdClosed ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The int is the SDK's error code; it is logged as-is before the caller is told of
                // the failure.
                Log.d(LOG_TAG, " onAdFailedToLoad : " + i);

                if (mOnAdLoadListener != null)
                    mOnAdLoadListener.onLoadFailed();
            }
        });
        // Calling loadAd again replaces both listeners and sends a fresh request to the same ad
        // view.
        mAdView.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build());
    }

    /**
     * Passing null stops results from reaching any caller; the field is read only when a callback
     * fires.
     */
    public void setOnAdLoadListener(OnAdLoadListener onAdLoadListener) {
        mOnAdLoadListener = onAdLoadListener;
    }

    public interface OnAdLoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }
}
