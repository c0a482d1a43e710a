/*
 * Enumerates which count to update: favorites, songs, recent plays, playlists or common songs.
 */
package com.ly.freemusic.manager.constant;

public enum  CountEvent {
    FAVORITE_COUNT, SONG_COUNT, RECENTPLAY_COUNT, PLAYLIST_COUNT, COMMON_SONGS
}
