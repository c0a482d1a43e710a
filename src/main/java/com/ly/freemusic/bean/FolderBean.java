/*
 * Holds a folder's display name and its path as strings.
 */
package com.ly.freemusic.bean;

/**
 * Describe:
 */

public class FolderBean {
    public String folderName;
    public String folderPath;
}
