/*
 * Serves a two-page ViewPager. Page 0 is a fixed banner with a title, artwork and a tap handler
 * that asks the fragment listener to open a song list, and page 1 is a container that a native ad
 * fills once it loads. Each page view is inflated, added to the container and returned as its own
 * key, so isViewFromObject compares by identity and destroyItem removes that same view. The
 * nativeAd and adView fields are reused by every load, with the most recent one overwriting them.
 */
package com.ly.freemusic.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.listener.OnAddFragmentListener;
import com.ly.freemusic.manager.ImageLoaderManager;
import com.ly.freemusic.manager.constant.FragmentConstants;

import java.util.ArrayList;
import java.util.List;

public class UltraPagerAdapter extends PagerAdapter {

    private NativeAd nativeAd;
    private View adView;


    /**
     * Must be set through setOnAddFragmentListener before the banner is tapped, because the click
     * handler calls it directly and a null listener throws NullPointerException.
     */
    public OnAddFragmentListener mOnAddFragmentListener;

    public void setOnAddFragmentListener(OnAddFragmentListener onAddFragmentListener) {
        mOnAddFragmentListener = onAddFragmentListener;
    }

    @Override
    public int getCount() {
        // The page count is fixed, so only positions 0 and 1 are ever instantiated.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout;
        // Position 1 gets the ad layout and starts an ad request; every other position gets the
        // banner.
        if (position == 1) {
            relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_ad, null);
            loadNativeAd(relativeLayout);
        } else {
            relativeLayout = (RelativeLayout) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.fragment_banner, null);
            TextView textView = relativeLayout.findViewById(R.id.pager_textview);
            textView.setText("New & Hot");
            ImageLoaderManager.imageLoader((ImageView) relativeLayout.findViewById(R.id.logo_ImageView),
                    R.mipmap.icon_loading_default,
                    "https://i1.sndcdn.com/artworks-000192500008-pxms0z-large.jpg");
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MusicInfoBean musicInfoBean = new MusicInfoBean();
                    musicInfoBean.id = 101;
                    musicInfoBean.title = "";
                    musicInfoBean.artwork_url = "";
                    musicInfoBean.type = "banner";
                    // The banner hands SONG_LIST_FRAGMENT, a track typed "banner" and the tapped
                    // view to the fragment listener.
                    mOnAddFragmentListener.onAddFragment(FragmentConstants.SONG_LIST_FRAGMENT, musicInfoBean, view);
                }
            });
        }
        // The view is attached here and removed in destroyItem, so these two methods are where
        // pages enter and leave the pager.
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
    }

    /**
     * Creates a fresh NativeAd for the given page container, stores it in the nativeAd field and
     * requests an ad; the listener fills the container when the ad arrives.
     */
    private void loadNativeAd(final RelativeLayout nativeAdContainer) {
        // Test ads 
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Instantiate a NativeAd object.
        // NOTE: the placement ID will eventually identify this as your apps, insert your own.
        nativeAd = new NativeAd(nativeAdContainer.getContext(), "YOUR_PLACEMENT_ID");
        // Loading is asynchronous, and the ad's views are built only in onAdLoaded. If onError
        // fires instead, the container keeps only its inflated layout.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

                // Create native UI using the ad metadata.
                LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
                // Inflated with the container as parent so its layout parameters apply, but not
                // attached, because addView on the next line attaches it.
                adView = inflater.inflate(R.layout.layout_native_ad_lock_screen, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Find the ad views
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
                // The ad SDK fetches and sets the icon itself, not ImageLoaderManager.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Setting the ad media.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(nativeAdContainer.getContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the media, title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Registers the whole container for impressions, while only the media view, title
                // and call-to-action button respond to clicks.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }
}
