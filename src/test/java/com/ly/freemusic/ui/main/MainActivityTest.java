/*
 * Builds the main screen from scratch and checks what launch sets up. It starts both background
 * services, leaves the player idle, and fills the content frame and quick-controls areas with
 * their fragments. It also checks that the drawer has its four items, and that the ad
 * configuration and client id are read at startup.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.util.Base64;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.service.CoreService;
import com.ly.freemusic.service.MusicService;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void launchShowsMainScreenStartsServicesAndReadsAssets() {
        startHost();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        Intent intent;
        // Drains the shadow's queue of started services. Checking with contains keeps the test
        // free of any start order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(MusicService.class.getName()));
        assertTrue(started.contains(CoreService.class.getName()));
        run();
        // Nothing has been played yet, so the player reports no status.
        assertEquals(PlayStatus.NONE, ServiceManager.getInstance().getStatus());

        assertTrue(activity.getApplication() instanceof MusicApp);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.quickcontrols_container) instanceof ControlFragment);
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        for (int id : new int[]{R.id.sleep_time, R.id.like_us, R.id.share, R.id.nav_exit}) {
            assertNotNull(navigationView.getMenu().findItem(id));
        }

        assertNotNull(MusicApp.getInstance().getAdBean());
        String interstitial = PreferencesUtility.getAD("ad_interstitial");
        // The stored ad value is kept Base64-encoded, so it is decoded before it is compared.
        assertEquals("placeholder-interstitial", new String(Base64.decode(interstitial, Base64.DEFAULT)));
        assertEquals("local-client-1", ClientIdManager.getInstance().getCurrentClientId());
    }
}
