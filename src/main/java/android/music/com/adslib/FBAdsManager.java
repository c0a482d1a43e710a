/*
 * Loads one Facebook native ad and passes its events on to an FbAdListener given at construction.
 * loadNativeAd creates the NativeAd, attaches an SDK listener and then starts the load. That SDK
 * listener logs each event and, when the caller's listener is not null, relays the error, loaded,
 * click and impression callbacks in simpler form. On load it also reads the ad's text fields and
 * logs them.
 */
package android.music.com.adslib;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FBAdsManager {

    private static final String TAG = "FBAdsManager";


    private Context context;

    /**
     * Holds the ad from the latest loadNativeAd call; onAdLoaded compares against it to drop
     * results that belong to any other ad.
     */
    private NativeAd mNativeAd;
    private FbAdListener mFbAdListener;
    private String adsId;


    public FBAdsManager(Context context, FbAdListener mFbAdListener) {
        this.context = context;
        this.mFbAdListener = mFbAdListener;
    }


    public void loadNativeAd() {
        // Each call replaces mNativeAd, so a load still running for an earlier ad fails the
        // identity check in onAdLoaded and is dropped.
        mNativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, " onError " + adError.getErrorMessage());
                if (mFbAdListener != null) {
                    mFbAdListener.onError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (ad != mNativeAd) {
                    return;
                }
                if (mFbAdListener != null) {
                    mFbAdListener.onAdLoaded(ad);
                }

                String titleForAd = mNativeAd.getAdTitle();
                mNativeAd.getAdCoverImage();
                mNativeAd.getAdIcon();
                String socialContextForAd = mNativeAd.getAdSocialContext();
                String titleForAdButton = mNativeAd.getAdCallToAction();
                String textForAdBody = mNativeAd.getAdBody();
                mNativeAd.getAdStarRating();


                Log.d(TAG, " titleForAd " + titleForAd);
                Log.d(TAG, " socialContextForAd " + socialContextForAd);
                Log.d(TAG, " titleForAdButton " + titleForAdButton);
                Log.d(TAG, " textForAdBody " + textForAdBody);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, " onAdClicked ");
                if (mFbAdListener != null) {
                    mFbAdListener.onAdClicked();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, " onLoggingImpression ");
                if (mFbAdListener != null) {
                    mFbAdListener.onLoggingImpression();
                }
            }
        });
        // The listener is attached before loadAd so it is already in place when callbacks for this
        // load arrive.
        mNativeAd.loadAd();
    }


    /**
     * Callback contract for callers; unlike the SDK listener it passes the Ad only on load and
     * leaves out the error details.
     */
    public interface FbAdListener {
        void onError();

        void onAdLoaded(Ad ad);

        void onAdClicked();

        void onLoggingImpression();
    }
}
