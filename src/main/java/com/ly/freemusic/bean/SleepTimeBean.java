package com.ly.freemusic.bean;

/**
 * Describe 睡眠时间
 */
public class SleepTimeBean {
    /**
     * Zero when unset. Nothing here fixes the unit.
     */
    public long time;
}
