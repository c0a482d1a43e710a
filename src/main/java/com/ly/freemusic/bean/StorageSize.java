package com.ly.freemusic.bean;

/**
 * Describe: 存储大小
 */
public class StorageSize {


    /**
     * value : 58.94
     * suffix : GB
     */

    public float value;
    /**
     * The unit travels as text, so convert by suffix before comparing sizes.
     */
    public String suffix;
}
