package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.util.Base64;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.host.AppHost;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsMainScreenAndReadsAssets() {
        AppHost host = new AppHost(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.run(1000);

        assertTrue(activity.getApplication() instanceof MusicApp);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.quickcontrols_container) instanceof ControlFragment);
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        for (int id : new int[]{R.id.sleep_time, R.id.like_us, R.id.share, R.id.nav_exit}) {
            assertNotNull(navigationView.getMenu().findItem(id));
        }

        assertNotNull(MusicApp.getInstance().getAdBean());
        String interstitial = PreferencesUtility.getAD("ad_interstitial");
        assertEquals("placeholder-interstitial", new String(Base64.decode(interstitial, Base64.DEFAULT)));
        assertEquals("local-client-1", ClientIdManager.getInstance().getCurrentClientId());
    }
}
