/*
 * Lists running app processes as RepackAndroidAppProcess values, picking the source by API level.
 * Up to Lollipop it uses ActivityManager, and after that it uses the AndroidProcesses library.
 * Both branches fill the same name, pid, uid and foreground fields, so callers get one type on
 * every version.
 */
package com.ly.freemusic.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 */


public class ProcessManagerCompat {

    public static List<RepackAndroidAppProcess> getRunningProcesses(Context context) {
        List<RepackAndroidAppProcess> result = new ArrayList<>();
        // <= includes API 21 itself, and only API 22 and above take the library path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
                // If building one entry fails, the error is printed and that entry skipped, and
                // the rest are still returned.
                try {
                    // foreground is true only when importance is exactly IMPORTANCE_FOREGROUND.
                    result.add(new RepackAndroidAppProcess(process.processName, process.pid, process.uid, process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (AndroidAppProcess process : processes) {
                // This branch names each process by package name, while the other uses
                // processName.
                result.add(new RepackAndroidAppProcess(process.getPackageName(), process.pid, process.uid, process.foreground));
            }
        }

        return result;
    }

}
