/*
 * Holds one process's name, pid, uid and foreground flag, giving both branches of
 * ProcessManagerCompat a single result type. toString prints all four fields.
 */
package com.ly.freemusic.bean;

/**
 * Describe:
 */
public class RepackAndroidAppProcess {

    /**
     * This is copied directly from the source process record's foreground indicator.
     */
    public boolean foreground;
    public int uid;
    public String name;
    public int pid;

    //repackage process object

    public RepackAndroidAppProcess(String name, int pid, int uid, boolean foreground) {
        this.foreground = foreground;
        this.uid = uid;
        this.name = name;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "RepackAndroidAppProcess{" +
                "foreground=" + foreground +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", pid=" + pid +
                '}';
    }
}
