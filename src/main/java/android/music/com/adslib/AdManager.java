/*
 * Starts a Facebook native ad load through FBAdsManager. The constructor only stores a context and
 * ad settings. init builds an FBAdsManager whose listener methods are all empty, then asks it to
 * load, so events are seen only by FBAdsManager's own logging.
 */
package android.music.com.adslib;

import android.content.Context;

import com.facebook.ads.Ad;

public class AdManager {

    private Context context;
    private int adType;
    private String adId;
    private int layoutId;

    public AdManager(Context c , int adType , String adId, int layoutId){
        this.context = c;
        this.adId = adId;
        this.adType = adType;
        this.layoutId = layoutId;
    }

    public void init(){
        FBAdsManager adsManager = new FBAdsManager(context, new FBAdsManager.FbAdListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }
        });
        adsManager.loadNativeAd();
    }

}
