/*
 * Creates the app's SQLite schema in Musics.db, version 1. Five song tables share one column
 * layout built by createTableByTableName, while playlist_title holds list names and
 * playlist_junction links song and list ids stored as TEXT. onCreate runs only when the database
 * file does not yet exist; onUpgrade and onDowngrade change nothing, so a version change leaves
 * existing tables as they are.
 */
package com.ly.freemusic.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MusicDbHelper extends SQLiteOpenHelper {

    private static final String TEXT_TYPE = " TEXT";

    private static final String COMMA_SEP = ",";

    public static final String DATABASE_NAME = "Musics.db";

    public static final int DATABASE_VERSION = 1;

    /**
     * Song rows for playlists; the same layout as favorite, recent_play, recent_add and rank.
     */
    private static final String SQL_CREATE_MUSIC = createTableByTableName(
            MusicPersistenceContract.PLAYLIST_TABLE_NAME);

    /**
     * Holds only _id and name; no UNIQUE constraint, so name uniqueness is enforced by the data
     * source.
     */
    private static final String SQL_CREATE_PLAYLIST_NAME = "CREATE TABLE IF NOT EXISTS "
            + MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME
            + " (" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + "," + MusicPersistenceContract.PlayListTitleColumns.COLUMN_PLAYLIST_NAME + TEXT_TYPE
            + " )";

    /**
     * Both link columns are TEXT, so the long ids written by inserts are stored as decimal strings
     * and queries bind them as strings.
     */
    private static final String SQL_CREATE_PLAYLIST_JUNCTION = "CREATE TABLE IF NOT EXISTS "
            + MusicPersistenceContract.PLAYLIST_JUNCTION_TABLE_NAME
            + " (" + MusicPersistenceContract.PlayListJunctionColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + "," + MusicPersistenceContract.PlayListJunctionColumns.MUSIC_COLUMNS_ID + TEXT_TYPE
            + COMMA_SEP + MusicPersistenceContract.PlayListJunctionColumns.NAME_COLUMNS_ID + TEXT_TYPE
            + " )";

    private static final String SQL_CREATE_FAVORITE = createTableByTableName(
            MusicPersistenceContract.FAVORITE_TABLE_NAME
    );

    private static final String SQL_CREATE_RECENT_PLAY = createTableByTableName(
            MusicPersistenceContract.RECENT_PLAY_TABLE_NAME);

    private static final String SQL_CREATE_RECENT_ADD = createTableByTableName(
            MusicPersistenceContract.RECENT_ADD_TABLE_NAME
    );

    private static final String SQL_CREATE_RANK = createTableByTableName(
            MusicPersistenceContract.RANK_TABLE_NAME
    );

    /**
     * IF NOT EXISTS lets each statement run even if the table is present. Every column but _id is
     * TEXT, so a numeric duration is stored as text under SQLite's TEXT affinity.
     */
    private static String createTableByTableName(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName +
                " (" + MusicPersistenceContract.BaseMusicColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_DURATION + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_SINGER + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_FAVORITE + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_IMAGE_PATH + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_PATH + TEXT_TYPE + COMMA_SEP
                + MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_ALBUM + TEXT_TYPE
                + " )";
    }

    public MusicDbHelper(Context context) {
        // A null cursor factory selects SQLite's default cursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // No foreign keys are declared, so creation order between the junction, title and song
        // tables does not matter.
        sqLiteDatabase.execSQL(SQL_CREATE_MUSIC);
        sqLiteDatabase.execSQL(SQL_CREATE_PLAYLIST_NAME);
        sqLiteDatabase.execSQL(SQL_CREATE_PLAYLIST_JUNCTION);
        sqLiteDatabase.execSQL(SQL_CREATE_FAVORITE);
        sqLiteDatabase.execSQL(SQL_CREATE_RECENT_PLAY);
        sqLiteDatabase.execSQL(SQL_CREATE_RECENT_ADD);
        sqLiteDatabase.execSQL(SQL_CREATE_RANK);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
