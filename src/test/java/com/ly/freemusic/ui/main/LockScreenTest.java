/*
 * Plays a song and then sends the screen-off broadcast, which makes the app start its lock screen.
 * The lock screen is driven as a separate Robolectric activity. The tests check what it shows, its
 * track buttons, sliding it away, its clock stopping after it is destroyed, and its search, boost
 * and settings shortcuts. The boost path follows the started intents through the memory-clean
 * screen to the result screen. The settings test shows that the lock-screen setting decides
 * whether screen-off starts anything at all.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.R;
import com.ly.freemusic.ui.dialog.LockerSettingDialog;
import com.ly.freemusic.ui.widget.SlidingScrollView;
import com.ly.freemusic.util.PreferencesUtility;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

public class LockScreenTest extends AppTest {
    /**
     * Kept so the search test can hand a new intent to the running main screen.
     */
    private ActivityController<MainActivity> main;
    /**
     * Kept so the clock test can drive the lock screen through pause, stop and destroy.
     */
    private ActivityController<LockScreenActivity> lock;

    /**
     * Plays a song, then turns the screen off; returns the lock screen the app starts, if any.
     */
    private LockScreenActivity screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        run();
        // Returns null when the app starts no activity on screen-off, which the settings test
        // relies on once the lock screen is turned off.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded by Robolectric, so the lock screen is built from it
        // by hand and taken through setup.
        lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        run();
        return lock.get();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private LockScreenActivity playAndLock() {
        // Storage access and the host setup come before the main screen is built, so the library
        // can load. activity is set so the shared helpers act on this instance.
        grantStorage();
        startHost();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        run();
        // Row 2 of the songs page is the first song after the two leading rows, and it starts
        // playing before the screen goes off.
        click(row(libraryPage(0), 2));
        return screenOff();
    }

    @Test
    public void showsTheTrackTimeAndAdAndItsButtonsPlay() {
        LockScreenActivity lockScreen = playAndLock();
        assertEquals("Morning Light", text(lockScreen, R.id.lock_music_name));
        assertEquals("Nova Lane", text(lockScreen, R.id.lock_music_artist));
        assertTrue(text(lockScreen, R.id.lock_time).matches("\\d\\d:\\d\\d"));
        assertFalse(text(lockScreen, R.id.lock_date).isEmpty());
        assertEquals(1, ((ViewGroup) lockScreen.findViewById(R.id.ad_layout)).getChildCount());
        assertEquals("Ad", text(lockScreen, R.id.native_ad_title));

        // Next moves to the second song, and previous comes back to the first.
        click(lockScreen.findViewById(R.id.lock_music_next));
        assertEquals("Paper Planes", text(lockScreen, R.id.lock_music_name));
        click(lockScreen.findViewById(R.id.lock_music_pre));
        assertEquals("Morning Light", text(lockScreen, R.id.lock_music_name));
        // Play toggles playback to paused, so the button shows the play image.
        click(lockScreen.findViewById(R.id.lock_music_play));
        assertEquals(R.drawable.lock_btn_play, shadowOf(((android.widget.ImageView) lockScreen.findViewById(R.id.lock_music_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void slidingOpenClosesIt() {
        LockScreenActivity lockScreen = playAndLock();
        SlidingScrollView slider = lockScreen.findViewById(R.id.sliding_ScrollView);
        // With the slider scrolled to offset 0, releasing the touch counts as slid open and
        // finishes the lock screen.
        slider.scrollTo(0, 0);
        slider.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void clockStopsWhenTheLockScreenIsGone() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the test scheduler, so the lock screen's
        // clock ticks only when the test advances it. The finally block restores the default
        // schedulers for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LockScreenActivity lockScreen = playAndLock();
            clock.triggerActions();
            run();
            // After the first tick the time reads as five characters, hours and minutes as in the
            // format checked above.
            assertEquals(5, text(lockScreen, R.id.lock_time).length());
            lock.pause().stop().destroy();
            ((TextView) lockScreen.findViewById(R.id.lock_time)).setText("");
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            run();
            assertEquals("", text(lockScreen, R.id.lock_time));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void searchOpensTheSearchScreen() {
        LockScreenActivity lockScreen = playAndLock();
        click(lockScreen.findViewById(R.id.search_RelativeLayout));
        Intent intent = shadowOf(lockScreen).getNextStartedActivity();
        // The search shortcut's intent is delivered to the existing main screen rather than
        // building a new one. That screen then shows search, and the lock screen finishes.
        main.newIntent(intent);
        run();
        assertTrue(top() instanceof SearchFragment);
        assertTrue(lockScreen.isFinishing());
    }

    /**
     * Runs the memory boost the intent opens; returns the clean result screen it leads to.
     */
    private CleanInfoActivity boost(Intent clean) {
        // The memory-clean screen finishes straight away, handing off to the result screen through
        // the intent it started.
        MemoryCleanActivity memoryClean = Robolectric.buildActivity(MemoryCleanActivity.class, clean).setup().get();
        Intent info = shadowOf(memoryClean).getNextStartedActivity();
        assertTrue(memoryClean.isFinishing());
        CleanInfoActivity cleanInfo = Robolectric.buildActivity(CleanInfoActivity.class, info).setup().get();
        run();
        return cleanInfo;
    }

    @Test
    public void boostReleasesTheBackgroundAppsMemoryAndShowsIt() {
        LockScreenActivity lockScreen = playAndLock();
        click(lockScreen.findViewById(R.id.boost_RelativeLayout));
        Intent clean = shadowOf(lockScreen).getNextStartedActivity();
        CleanInfoActivity cleanInfo = boost(clean);
        // The three background apps of processes.tsv: 51200 + 76800 + 25600 kB = 150 MB; not the app's own
        // process, nor the foreground app.
        assertEquals("RELEASE 150.0 MB RAM", text(cleanInfo, R.id.release_TextView));
        assertEquals(1, ((ViewGroup) cleanInfo.findViewById(R.id.ad_layout)).getChildCount());
        // The first boost ended them, so a second one finds nothing to release.
        assertEquals("RELEASE 0 B RAM", text(boost(clean), R.id.release_TextView));
    }

    @Test
    public void settingsTurnTheLockScreenOffAndOn() {
        LockScreenActivity lockScreen = playAndLock();
        click(lockScreen.findViewById(R.id.setting_ImageView));
        // This dialog's tag is the full class name, unlike the drawer dialogs, which use the
        // simple name.
        LockerSettingDialog dialog = (LockerSettingDialog) lockScreen.getSupportFragmentManager().findFragmentByTag(LockerSettingDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertFalse(PreferencesUtility.isShowLocker());
        assertNull(screenOff());

        click(lockScreen.findViewById(R.id.setting_ImageView));
        dialog = (LockerSettingDialog) lockScreen.getSupportFragmentManager().findFragmentByTag(LockerSettingDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertTrue(PreferencesUtility.isShowLocker());
        assertTrue(screenOff() != null);
    }
}
