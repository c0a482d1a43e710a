/*
 * Builds a self-filling native ad row: the constructor inflates the ad layout into this
 * LinearLayout, looks up its child views and immediately requests a Facebook Audience Network
 * native ad. When the ad loads, its listener copies the title, body, social context and
 * call-to-action text into the views, downloads the icon, adds the AdChoices badge and registers
 * the button and the whole layout for clicks. Errors, clicks and impressions are only logged.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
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
import com.facebook.ads.NativeAd;
import com.ly.freemusic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 自定义广告布局
 */

public class AdLayout extends LinearLayout {

    private View view;
    private ImageView nativeAdIcon;
    private TextView native_ad_social_context;
    private TextView title_TextView;
    private TextView body_TextView;
    private Button load_btn;
    private LinearLayout adChoicesContainer;

    /**
     * Kept so that onAdLoaded can check that the callback belongs to the ad this layout requested.
     */
    private NativeAd nativeAd;

    public AdLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Because attachToRoot is true, inflate returns this AdLayout itself, so view later stands
        // for the whole row when clicks are registered.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_native_ad_list, this, true);

        nativeAdIcon = view.findViewById(R.id.logo_ImageView);
        load_btn = view.findViewById(R.id.load_btn);
        title_TextView = view.findViewById(R.id.title_TextView);
        body_TextView = view.findViewById(R.id.body_TextView);
        native_ad_social_context = view.findViewById(R.id.native_ad_social_context);
        adChoicesContainer = view.findViewById(R.id.ad_choices_container);

        // The request starts during construction, so every new AdLayout makes its own ad request.
        loadAd();
    }

    private void loadAd() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        nativeAd = new NativeAd(getContext(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Search", " onError : ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Search", " onAdLoaded : ");
                // Callbacks for any other ad, or arriving when the context is gone, are dropped
                // before any view is touched.
                if (ad != nativeAd || getContext() == null) {
                    return;
                }

                native_ad_social_context.setText(nativeAd.getAdSocialContext());
                title_TextView.setText(nativeAd.getAdTitle());
                body_TextView.setText(nativeAd.getAdBody());
                load_btn.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);
                // A new AdChoicesView is appended on each successful load; because loadAd runs
                // once per instance, this gives one badge.
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(load_btn);
                clickableViews.add(view);

                // Register the CTA button and the whole layout to listen for clicks.
                nativeAd.registerViewForInteraction(view, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Search", " onAdClicked : ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Search", " onLoggingImpression : ");
            }
        });
        nativeAd.loadAd();
    }
}
