/*
 * Frees memory by asking the system to end the background processes of other apps. It then opens
 * CleanInfoActivity with the total memory those processes used and closes itself. Each process's
 * PSS is added to the total before that process is killed.
 */
package com.ly.freemusic.ui.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseActivity;
import com.ly.freemusic.bean.ProcessManagerCompat;
import com.ly.freemusic.bean.RepackAndroidAppProcess;

import java.util.Locale;

/**
 * Memory boost: ends the other apps' background processes, then shows how much memory they held.
 */
public class MemoryCleanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_clean);
        // The scan runs synchronously inside onCreate, before the result screen starts.
        long killAppmemory = killBackgroundProcesses();
        Intent intent = new Intent(this, CleanInfoActivity.class);
        // The total is passed in bytes under the key "killAppmemory".
        intent.putExtra("killAppmemory", killAppmemory);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the bytes the ended processes held.
     */
    private long killBackgroundProcesses() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        long memory = 0;
        for (RepackAndroidAppProcess process : ProcessManagerCompat.getRunningProcesses(this)) {
            // Foreground processes and this app's own processes, matched by package-name prefix,
            // are left alone and not counted.
            if (process.foreground || process.name.startsWith(getPackageName())) {
                continue;
            }
            Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            if (memoryInfos.length > 0) {
                // PSS comes in kilobytes, and multiplying by 1024 gives bytes, so 2048 KB adds
                // 2,097,152.
                memory += memoryInfos[0].getTotalPss() * 1024L;
            }
            activityManager.killBackgroundProcesses(process.name);
        }
        return memory;
    }

    /**
     * A byte count as text in the largest unit that keeps it at least 1: "512 B", "1.5 KB",
     * "12.3 MB", "2.0 GB".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Thresholds are powers of 1024: 1,572,864 bytes is under 1 GB but at least 1 MB, giving
        // "1.5 MB", while 1023 gives "1023 B".
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        return String.format(Locale.US, "%d B", size);
    }
}
