/*
 * Shows a memory figure taken from the launching intent and, below it, a Facebook Audience Network
 * native ad. onCreate binds the views and reads a long from the extras under "killAppmemory". It
 * formats that long with MemoryCleanActivity.convertStorage into a "RELEASE … RAM" line and makes
 * the close icon finish the screen. It then starts the ad request. The ad views are built only in
 * the listener's onAdLoaded callback. An error only logs, so the ad area keeps its layout state.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CleanInfoActivity extends BaseActivity {
    private ImageView close_ImageView;
    private TextView release_TextView;

    /**
     * Ad area that onAdLoaded empties, makes visible and fills with the inflated ad.
     */
    private LinearLayout ad_layout;
    /**
     * Kept as a field so the listener can read the title, body, icon and call to action once the
     * load finishes.
     */
    private NativeAd nativeAd;
    private static final String AD_TAG = "CleanInfoActivity";
    private LinearLayout nativeAdContainer;
    private View adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clean_info);

        release_TextView = (TextView)findViewById(R.id.release_TextView);
        close_ImageView = (ImageView)findViewById(R.id.close_ImageView);
        ad_layout = (LinearLayout)findViewById(R.id.ad_layout);

        Bundle bundle = getIntent().getExtras();
        // getLong yields 0 when the key is absent, which would show the formatted value of 0
        // bytes.
        long killAppmemory = bundle.getLong("killAppmemory");
        String memory = MemoryCleanActivity.convertStorage(killAppmemory);
        String info = "RELEASE "+memory+" RAM";
        release_TextView.setText(info);

        close_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called last, after ad_layout is bound, because onAdLoaded writes into it.
        loadNativeAd();
    }


    /**
     * Creates the native ad, attaches the listener and starts an asynchronous load whose outcome
     * arrives only through the listener callbacks.
     */
    private void loadNativeAd(){
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(AD_TAG, " fb onError ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(AD_TAG, " fb onAdLoaded ");
                // Clearing first means a repeated onAdLoaded replaces the earlier ad instead of
                // stacking a second one.
                ad_layout.removeAllViews();
                ad_layout.setVisibility(View.VISIBLE);
                // Same view as ad_layout, since both are looked up by R.id.ad_layout.
                nativeAdContainer = (LinearLayout)findViewById(R.id.ad_layout);

                LayoutInflater inflater = LayoutInflater.from(CleanInfoActivity.this);
                // Inflated with attachToRoot false and then added explicitly, so the container's
                // layout params apply without attaching twice.
                adView = inflater.inflate(R.layout.layout_native_ad_lock_screen, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

// Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


// Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Wire up native ad media view.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add adChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices container is looked up in the activity layout, not inside adView.
                AdChoicesView adChoicesView = new AdChoicesView(CleanInfoActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


// Wiring up the whole native ad for user interaction.
                List<View> clickableViews = new ArrayList<>();
                // Only the whole inflated ad view is listed, so a tap anywhere on it counts as an
                // ad click.
                clickableViews.add(adView);

                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AD_TAG, " fb onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AD_TAG, " fb onLoggingImpression ");
            }
        });
        // Returns at once; the listener receives onAdLoaded or onError later.
        nativeAd.loadAd();
    }
}
