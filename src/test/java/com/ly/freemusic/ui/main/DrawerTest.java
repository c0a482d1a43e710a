/*
 * Covers the main screen's navigation drawer: the toolbar button opens it, and the back key
 * unwinds pushed screens, then the drawer, then the app. The other tests pick each drawer item and
 * check its effect: the store dialog, the share chooser, exit, and the sleep timer dialog.
 * select() triggers a menu item as a tap would and then drains the queued work. settle() plays out
 * the drawer's slide animation.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.R;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.ui.dialog.EvaluateDialog;
import com.ly.freemusic.ui.dialog.SleepTimeDialog;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;

import java.time.Duration;

public class DrawerTest extends AppTest {

    private void select(int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        // performIdentifierAction runs the same handler a tap on the item would, without the
        // drawer needing to be open or laid out.
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        run();
    }

    /**
     * Lets the drawer's slide finish: Robolectric draws no frames, so its scroll steps are run here.
     */
    private void settle() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Three half-second idles, each followed by a scroll step, give the slide enough time to
        // reach its end in either direction.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            drawer.computeScroll();
        }
    }

    @Test
    public void menuButtonTogglesTheDrawerAndBackClosesItAfterThePushedScreens() {
        launch(true);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id of its own, so it is found as the toolbar's ImageButton
        // child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Pushes two screens over the main one while the drawer stays open. The first back pops
        // the second of them, leaving the search screen, so code 1 is the one that opens search.
        activity.onAddFragment(1, null, null);
        activity.onAddFragment(6, null, null);
        run();
        activity.onBackPressed();
        run();
        assertTrue(top() instanceof SearchFragment);
        activity.onBackPressed();
        run();
        // Back pops pushed screens before it closes the drawer, so the drawer is still open once
        // the main screen is on top again.
        assertTrue(top() instanceof MainFragment);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With no screen and no open drawer left, back moves the task to the background instead of
        // finishing the activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void likeUsOpensTheStorePageAndRemembersIt() {
        launch(true);
        select(R.id.like_us);
        // The dialog is looked up by its simple class name as its fragment tag.
        EvaluateDialog dialog = (EvaluateDialog) activity.getSupportFragmentManager().findFragmentByTag(EvaluateDialog.class.getSimpleName());
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.ly.freemusic"), store.getData());
        // Confirming records both that the user rated the app and a nonzero time for it.
        assertTrue(PreferencesUtility.isEvaluate());
        assertTrue(PreferencesUtility.getTimeEvaluate() > 0);
    }

    @Test
    public void shareOffersTheAppText() {
        launch(true);
        select(R.id.share);
        // The share text is wrapped in a chooser, whose title and inner intent are checked
        // separately.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitPausesAndLeavesTheApp() {
        launch(true);
        // Row 2 of the songs page is the first song, after the two leading rows.
        click(row(libraryPage(0), 2));
        assertTrue(ServiceManager.getInstance().isPlaying());
        select(R.id.nav_exit);
        assertFalse(ServiceManager.getInstance().isPlaying());
        // Exit pauses playback first and then sends the task to the background rather than
        // finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void sleepTimerCountsDownAndCancels() {
        launch(true);
        select(R.id.sleep_time);
        SleepTimeDialog dialog = (SleepTimeDialog) activity.getSupportFragmentManager().findFragmentByTag(SleepTimeDialog.class.getSimpleName());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // The first choice in the list sets a 15-minute timer and records when it started.
        alert.getListView().performItemClick(null, 0, 0);
        run();
        assertEquals(15, PreferencesUtility.getSleepTime());
        assertTrue(PreferencesUtility.getStartSleepTime() > 0);

        select(R.id.sleep_time);
        dialog = (SleepTimeDialog) activity.getSupportFragmentManager().findFragmentByTag(SleepTimeDialog.class.getSimpleName());
        final AlertDialog shown = (AlertDialog) dialog.getDialog();
        final TextView title = shown.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // The title switches to the countdown only once the dialog's ticker runs, so the test
        // waits for it. Minutes of 14 or 15 allow for a second passing since the start.
        runUntil(() -> title.getText().toString().startsWith("Pause in"));
        assertTrue(title.getText().toString().matches("Pause in 1[45]:\\d\\d"));
        // The negative button cancels the timer, which resets the stored sleep time to 0.
        shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run();
        assertEquals(0, PreferencesUtility.getSleepTime());
    }
}
