/*
 * Checks that the sleep timer pauses playback once its time has run out. It does this by
 * backdating the stored start time instead of waiting a real minute.
 */
package com.ly.freemusic.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;

public class SleepTimeManagerTest extends AppTest {

    @Test
    public void playbackPausesWhenTheTimeIsUp() {
        launch(true);
        click(row(libraryPage(0), 2));
        assertTrue(ServiceManager.getInstance().isPlaying());
        PreferencesUtility.setSleepTime(1);
        // The sleep time here is one minute, and the start was 61 seconds ago, so the deadline is
        // already a second in the past when resetSleepTime reads these values. runUntil then only
        // has to drain the pending work until the player stops.
        PreferencesUtility.setStartSleepTime(System.currentTimeMillis() - 61 * 1000);
        SleepTimeManager.getInstance().resetSleepTime();
        runUntil(() -> !ServiceManager.getInstance().isPlaying());
        assertFalse(ServiceManager.getInstance().isPlaying());
    }
}
