/*
 * Integer codes naming which fragment or screen to show, plus nested groups: codes for variants of
 * the common fragment and string keys for passing arguments in a Bundle. All codes within a group
 * are distinct.
 */
package com.ly.freemusic.manager.constant;

public class FragmentConstants {
    public static final int SONG_LIST_FRAGMENT = 0;
    public static final int SEARCH_FRAGMENT = 1;
    public static final int ARTIST_DETAIL = 2;
    public static final int ALBUM_DETAIL = 3;
    public static final int FOLDER_DETAIL = 4;
    public static final int MY_LIBRARY = 5;
    public static final int PLAY_LIST = 6;
    public static final int COMMON_FRAGMENT = 7;
    /**
     * A separate code from PLAY_LIST (6) despite the similar name; the two are not
     * interchangeable.
     */
    public static final int PLAYlIST = 8;
    public static final int CHARTS = 9;
    public static final int GRID = 10;
    public static final int GENRES_LIST = 11;
    public static final int GENRE = 12;
    public static final int ARTIST = 13;
    public static final int HOT = 14;

    /**
     * Numbered from 0 apart from the outer codes, so FAVORITE_FRAGMENT and SONG_LIST_FRAGMENT
     * share the value 0.
     */
    public static class CommonFragmentConstants {
        public static final int FAVORITE_FRAGMENT = 0;
        public static final int FOLDER_DETAIL_FRAGMENT = 1;
        public static final int RECENT_PLAY_FRAGMENT = 2;
        public static final int PLAYLIST_FRAGMENT = 3;
    }

    public static class BundleConstants {
        public static final String TAG = "tag";
        public static final String TYPE = "type";
        public static final String TITLE = "title";
        public static final String ALBUM_ID = "albumId";
        /**
         * The stored key text is artistId, so readers must use this constant rather than a literal
         * name.
         */
        public static final String ARTIST_NAME = "artistId";
        public static final String ALBUM_NAME = "albumName";
        public static final String FOLDER_PATH = "folder_path";
        public static final String PLAYLIST_ID = "playlist_id";
        public static final String COMMON_TAG = "common_tag";
        public static final String GENRES = "genres";
    }
}
