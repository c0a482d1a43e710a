package com.ly.freemusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ly.freemusic.ad.AdShowManager;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.host.AppHost;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.ui.main.MainActivity;
import com.ly.freemusic.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as MainActivity joins it, in its host. The app's singletons outlive a test in
 * Robolectric, so each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppHost host;
    protected MainActivity activity;

    @Before
    public void resetSingletons() throws Exception {
        Object[][] fields = {{ServiceManager.class, "INSTANCE"}, {PlayListManager.class, "INSTANCE"},
                {MusicDataSourceImpl.class, "INSTANCE"}, {LocalSongsDataSourceImpl.class, "mLocalSongsDataSourceImpl"},
                {PreferencesUtility.class, "sInstance"}, {PreferencesUtility.class, "mPreferences"},
                {ClientIdManager.class, "INSTANCE"}, {AdShowManager.class, "INSTANCE"}, {MusicApp.class, "mMusicApp"},
                {EventBus.class, "defaultInstance"}};
        for (Object[] field : fields) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        MusicApp.mAdStatus = com.ly.freemusic.manager.constant.AdStatus.NONE;
    }

    /**
     * Starts MainActivity with its services, the storage permission granted or not.
     */
    protected MainActivity launch(boolean storageGranted) {
        if (storageGranted) {
            grantStorage();
        }
        startHost();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();
        return activity;
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Brings up the device's side (media library, services) before the app asks for it.
     */
    protected void startHost() {
        if (host == null) {
            host = new AppHost(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Lets the app's messages, started services and background loads run.
     */
    protected void run() {
        host.run(200);
    }

    /**
     * Runs the app until the condition holds (a network answer has arrived), for at most 10 s.
     */
    protected void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(50);
        }
    }

    protected void click(View view) {
        view.performClick();
        run();
    }

    protected Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Opens the local library from the My page and shows one of its pages: songs, albums,
     * artists or folders.
     */
    protected RecyclerView libraryPage(int index) {
        click(activity.findViewById(R.id.library_view));
        ViewPager viewPager = top().getView().findViewById(R.id.viewPager);
        viewPager.setCurrentItem(index);
        run();
        Fragment page = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.recyclerView);
    }

    protected View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 360, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the popup menu the view shows and picks an item of it.
     */
    protected void pick(View popupButton, int itemId) {
        popupButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(itemId);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        run();
    }
}
