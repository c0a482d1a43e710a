package com.ly.freemusic.listener;

/**
 * Reports whether a song file was deleted.
 */
public interface OnDeleteMusicListener {
    void onDeleted(boolean isDelete);
}
