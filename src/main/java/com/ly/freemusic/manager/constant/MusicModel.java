/*
 * Enumerates the playback order modes PlayListManager uses: repeat all, repeat current, or
 * shuffle.
 */
package com.ly.freemusic.manager.constant;

public enum MusicModel {
    REPEAT_ALL, REPEAT_CURRENT, SHUFFLE_ALL

}
