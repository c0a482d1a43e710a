/*
 * Tests when opening the full player records an interstitial showing, read back through the
 * last-shown time kept in preferences. Each test plays a song from the local library so that the
 * quick-controls bar is present. It then opens the player by tapping that bar and starting the
 * activity the tap requested.
 */
package com.ly.freemusic.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.manager.constant.AdStatus;
import com.ly.freemusic.ui.main.MusicPlayerActivity;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * The interstitial shown on opening the full player, through the ad SDK stand-ins.
 */
public class AdShowManagerTest extends AppTest {

    private void openPlayer() {
        click(activity.findViewById(R.id.quickcontrols_container).findViewById(R.id.root_RelativeLayout));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start the requested activity by itself, so the captured intent is
        // built into a MusicPlayerActivity here.
        Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        run();
    }

    private void playFirstSong() {
        launch(true);
        click(row(libraryPage(0), 2));
    }

    @Test
    public void openingThePlayerShowsAnAdAtMostEverySevenMinutes() {
        playFirstSong();
        openPlayer();
        long shown = PreferencesUtility.getADShowCurrentTime();
        assertEquals(System.currentTimeMillis(), shown, 1000);

        // Six minutes since the last ad is inside the allowed gap, so the stored time must stay
        // untouched; eight minutes is past it, so a newer time must be written.
        long sixMinutesAgo = System.currentTimeMillis() - 6 * 60 * 1000;
        PreferencesUtility.setAdShowCurrentTime(sixMinutesAgo);
        openPlayer();
        assertEquals(sixMinutesAgo, PreferencesUtility.getADShowCurrentTime());

        long eightMinutesAgo = System.currentTimeMillis() - 8 * 60 * 1000;
        PreferencesUtility.setAdShowCurrentTime(eightMinutesAgo);
        openPlayer();
        assertTrue(PreferencesUtility.getADShowCurrentTime() > eightMinutesAgo);
    }

    @Test
    public void aFacebookErrorFallsBackToAdMob() {
        playFirstSong();
        // An empty Facebook key, as the ad data may carry: the network refuses it.
        MusicApp.getInstance().getAdBean().interstitial_ad.facebook_ad = "";
        openPlayer();
        assertEquals(System.currentTimeMillis(), PreferencesUtility.getADShowCurrentTime(), 1000);
    }

    @Test
    public void noAdOnceAnAdMobAdWasShown() {
        playFirstSong();
        MusicApp.mAdStatus = AdStatus.ADMOB_AD_SHOWED;
        openPlayer();
        // Zero means no showing time was stored.
        assertEquals(0, PreferencesUtility.getADShowCurrentTime());
    }
}
