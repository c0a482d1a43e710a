package com.ly.freemusic.listener;

/**
 * Asks the host to open or close the navigation drawer.
 */
public interface OnShowNavigationViewListener {
    void onShow();
}
