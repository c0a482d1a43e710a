/*
 * Enumerates the stages of a load: start, prepared, completed or error.
 */
package com.ly.freemusic.manager.constant;

public enum LoadingStatus {
    START,PREPARED, COMPLETED, ERROR
}
