/*
 * Enumerates playback states that ServiceManager.getStatus relays from the bound service, which
 * returns null instead while unbound.
 */
package com.ly.freemusic.manager.constant;

public enum PlayStatus {
    NONE, START, PLAY, PLAYING, PAUSE, STOP, DISMISS
}
