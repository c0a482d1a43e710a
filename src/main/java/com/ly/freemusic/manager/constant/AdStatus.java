/*
 * Enumerates ad display states: none shown, or one of two ad kinds shown.
 */
package com.ly.freemusic.manager.constant;

public enum  AdStatus {
    NONE, ADMOB_AD_SHOWED, FACEBO_AD_SHOWED
}
