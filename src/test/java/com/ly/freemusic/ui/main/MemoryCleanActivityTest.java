/*
 * Checks the byte-size formatting of the memory-clean screen and that its shortcut intent resolves
 * to it through the manifest.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryCleanActivityTest {

    @Test
    public void sizesUseTheLargestFittingUnit() {
        // Below 1024 the size stays in bytes, with no decimal.
        assertEquals("512 B", MemoryCleanActivity.convertStorage(512));
        // 1536 / 1024 = 1.5, which is shown with one decimal.
        assertEquals("1.5 KB", MemoryCleanActivity.convertStorage(1536));
        // 12897485 / 1048576 is about 12.30, which gives "12.3 MB".
        assertEquals("12.3 MB", MemoryCleanActivity.convertStorage(12897485));
        // 2 × 1024³ bytes is exactly 2 GB, and the single decimal is kept even when it is zero.
        assertEquals("2.0 GB", MemoryCleanActivity.convertStorage(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void superCleanShortcutOpensIt() {
        // An intent with this action and the default category must match the activity's intent
        // filter.
        Intent shortcut = new Intent("com.ly.freemusic").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(MemoryCleanActivity.class.getName(), resolved.activityInfo.name);
    }
}
