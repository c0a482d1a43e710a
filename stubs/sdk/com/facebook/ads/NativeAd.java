// Stand-in for the Facebook Audience Network SDK: a native ad whose assets are plain placeholder
// texts naming its placement; it shows nothing of a real network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends PlaceholderAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return mPlacementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getAdBody() {
        return "Sponsored";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setBackgroundColor(Color.LTGRAY);
    }

    public static class Image {
    }

    public static class Rating {
    }
}
