/*
 * Names every table and column used by MusicDbHelper's schema and MusicDataSourceImpl's queries,
 * so both spell them the same way. BaseMusicColumns and PlayListJunctionColumns inherit _ID
 * ("_id") from BaseColumns; the title table's _id is written as a literal where it is used.
 */
package com.ly.freemusic.data;

import android.provider.BaseColumns;

public class MusicPersistenceContract {

    public static final String PLAYLIST_TABLE_NAME = "playlist";

    public static final String PLAYLIST_NAME_TABLE_NAME = "playlist_title";

    public static final String PLAYLIST_JUNCTION_TABLE_NAME = "playlist_junction";

    public static final String FAVORITE_TABLE_NAME = "favorite";

    public static final String RECENT_PLAY_TABLE_NAME = "recent_play";

    public static final String RECENT_ADD_TABLE_NAME = "recent_add";

    public static final String RANK_TABLE_NAME = "rank";

    public static class BaseMusicColumns implements BaseColumns {

        public static final String COLUMN_NAME_TITLE = "title";

        public static final String COLUMN_NAME_DURATION = "duration";

        public static final String COLUMN_NAME_SINGER = "singer";

        /**
         * Created in every song table, but saveMusicByTableName never writes it.
         */
        public static final String COLUMN_NAME_FAVORITE = "favorite";
        public static final String COLUMN_NAME_PATH = "path";
        public static final String COLUMN_NAME_ALBUM = "album";
        /**
         * Stored under the column name artwork_url, read back into MusicInfoBean.artwork_url.
         */
        public static final String COLUMN_NAME_IMAGE_PATH = "artwork_url";
    }

    public static class PlayListTitleColumns {
        public static final String COLUMN_PLAYLIST_NAME = "name";

    }

    public static class PlayListJunctionColumns implements BaseColumns {
        /**
         * Holds the playlist table _id of a linked song, as TEXT.
         */
        public static final String MUSIC_COLUMNS_ID = "music_id";
        /**
         * Holds the playlist_title _id of the owning list, as TEXT.
         */
        public static final String NAME_COLUMNS_ID = "name_id";

    }

}
