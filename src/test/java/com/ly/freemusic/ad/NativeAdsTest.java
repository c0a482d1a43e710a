/*
 * Checks native ads in two places: the second page of the home banner, reached through the main
 * pager, and an ad loaded directly through the ads library with only the host started.
 */
package com.ly.freemusic.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.music.com.adslib.FBAdsManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsTest extends AppTest {

    @Test
    public void bannerSecondPageShowsANativeAd() {
        launch(true);
        ViewPager pages = activity.findViewById(R.id.viewPager);
        pages.setCurrentItem(0);
        run();
        // The banner pager is found as the grandparent of the text view on one of its text pages.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.pager_textview).getParent()).getParent();
        banner.setCurrentItem(1);
        run();
        ViewGroup adPage = null;
        // The ad page is told apart from text pages because it lacks the banner's text view; if
        // several pages lack it, the last one checked is kept.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).findViewById(R.id.pager_textview) == null) {
                adPage = (ViewGroup) banner.getChildAt(i);
            }
        }
        assertEquals(1, adPage.getChildCount());
        assertEquals("Open", ((TextView) adPage.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void adsLibraryLoadsANativeAd() {
        startHost();
        final List<Ad> loaded = new ArrayList<>();
        new FBAdsManager(MusicApp.mContext, new FBAdsManager.FbAdListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded.add(ad);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLoggingImpression() {
            }
        }).loadNativeAd();
        // Lets the load callback arrive before counting, after which exactly one NativeAd must
        // have come back.
        run();
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0) instanceof NativeAd);
    }
}
