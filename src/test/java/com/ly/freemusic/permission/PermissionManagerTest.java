/*
 * Drives the storage-permission flow of the main screen through Robolectric's activity shadow.
 * launch(false) leaves the storage request unanswered, and answer() replays the user's reply
 * through the activity's own result callback. The tests check which actions run after a grant or a
 * refusal: filling in the library count and opening the local library screen from its tile.
 */
package com.ly.freemusic.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.R;
import com.ly.freemusic.ui.main.LocalMusicFragment;
import com.ly.freemusic.ui.main.MainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

public class PermissionManagerTest extends AppTest {

    /**
     * Answers the app's latest permission request as the user would, through the system's
     * dispatch, which also ends the pending request.
     */
    private void answer(boolean grant) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked, so a request for this permission alone
        // is what the helper expects.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        if (grant) {
            // The grant is recorded before the callback is dispatched, so any permission check
            // made inside onRequestPermissionsResult already sees it as granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // While this private flag of Activity stays set, the platform treats the earlier request
        // as still open and turns a later requestPermissions away. The tests that tap the tile
        // after a first answer rely on a second request getting through.
        Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        pending.setAccessible(true);
        pending.setBoolean(activity, false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Drains the work queued by the callback, such as loading the library, before the caller
        // asserts on the screen.
        run();
    }

    private String libraryCount() {
        return ((TextView) activity.findViewById(R.id.library_count_TextView)).getText().toString();
    }

    @Test
    public void grantRunsTheWaitingActions() throws Exception {
        launch(false);
        // Nothing has been granted yet, so the library count is still blank.
        assertEquals("", libraryCount());
        answer(true);
        // Eight is the size of the test song library, so the waiting load ran as soon as access
        // was granted.
        assertEquals("8 songs", libraryCount());

        click(activity.findViewById(R.id.library_view));
        assertTrue(top() instanceof LocalMusicFragment);
    }

    /**
     * A refusal at launch, then a tap on the library tile, makes a second request. The tile's
     * action is kept until that request is answered, and a grant then opens the local library
     * screen.
     */
    @Test
    public void libraryTileOpensOnceGranted() throws Exception {
        launch(false);
        answer(false);
        click(activity.findViewById(R.id.library_view));
        answer(true);
        assertTrue(top() instanceof LocalMusicFragment);
    }

    @Test
    public void refusalDoesNothing() throws Exception {
        launch(false);
        answer(false);
        click(activity.findViewById(R.id.library_view));
        answer(false);
        // After two refusals, neither the library load nor the tile's action ran, and the main
        // screen is still on top.
        assertEquals("", libraryCount());
        assertTrue(top() instanceof MainFragment);
    }
}
