// Host stand-in for the device's process table, which the memory boost reads and trims: Robolectric
// shadows of android-processes' AndroidProcesses (the running app processes) and of ActivityManager
// (each process's memory, and killBackgroundProcesses, which ends a package's processes). Each run
// of the app (a new Application) starts from a data file (the system property freemusic.processes,
// by default stubs/host/data/processes.tsv). Set in robolectric.properties; used by the start and
// the tests, never by the app.
package com.ly.freemusic.host;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Debug;
import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ProcessTable {
    private static Application sApplication;
    private static List<String[]> sProcesses;

    /**
     * The running processes (package name, pid, uid, foreground, kB), read afresh for a new run.
     */
    private static List<String[]> processes() {
        if (sApplication != RuntimeEnvironment.getApplication()) {
            sApplication = RuntimeEnvironment.getApplication();
            sProcesses = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(new File(System.getProperty("freemusic.processes", "stubs/host/data/processes.tsv")).toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        sProcesses.add(line.split("\t"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sProcesses;
    }

    @Implements(AndroidProcesses.class)
    public static class ShadowAndroidProcesses {

        @Implementation
        protected static List<AndroidAppProcess> getRunningAppProcesses() {
            List<AndroidAppProcess> result = new ArrayList<>();
            for (String[] process : processes()) {
                Parcel parcel = Parcel.obtain();
                parcel.writeString(process[0]);
                parcel.writeInt(Integer.parseInt(process[1]));
                parcel.writeByte(Byte.parseByte(process[3]));
                parcel.writeInt(Integer.parseInt(process[2]));
                parcel.setDataPosition(0);
                result.add(AndroidAppProcess.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            return result;
        }
    }

    @Implements(ActivityManager.class)
    public static class ShadowProcessActivityManager extends ShadowActivityManager {

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                for (String[] process : processes()) {
                    if (Integer.parseInt(process[1]) == pids[i]) {
                        infos[i].otherPss = Integer.parseInt(process[4]);
                    }
                }
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            processes().removeIf(process -> process[0].split(":")[0].equals(packageName));
        }
    }
}
