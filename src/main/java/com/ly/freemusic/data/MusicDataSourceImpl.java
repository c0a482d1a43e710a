/*
 * Stores and reads the app's music records in the local SQLite database opened through
 * MusicDbHelper, behind IMusicDataSource. Playlists use three tables: playlist_title holds named
 * lists, playlist holds songs, and playlist_junction links a song _id to a list _id. favorite and
 * recent_play are flat song tables with one shared column layout, handled by the generic save,
 * remove, count and list helpers at the end. Write methods return the SQLite row id or
 * affected-row count, or -1 when a guard rejects the input. Read methods query synchronously and
 * wrap the finished list in Flowable.just, so the database work happens at call time, not on
 * subscription.
 */
package com.ly.freemusic.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.google.gson.internal.$Gson$Preconditions;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per process, built lazily by getInstance; every method reaches the database through
 * the same helper.
 */
public class MusicDataSourceImpl implements IMusicDataSource {

    /**
     * Set on the first getInstance call; later calls return it and ignore their context argument.
     */
    private static MusicDataSourceImpl INSTANCE;

    /**
     * Shared SQLiteOpenHelper; its getWritableDatabase and getReadableDatabase hand back the
     * connection it keeps open.
     */
    private MusicDbHelper mDbHelper;

    private MusicDataSourceImpl(@NonNull Context context) {
        // Rejects a null context before the helper is built.
        $Gson$Preconditions.checkNotNull(context);
        mDbHelper = new MusicDbHelper(context);
    }

    public static MusicDataSourceImpl getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MusicDataSourceImpl(context);
        }
        return INSTANCE;
    }

    /**
     * 保存PlayList
     */
    @Override
    public long savePlayList(PlayListTitleBean titleBean) {
        // Playlist names are kept unique in code: an existing name yields -1 and nothing is
        // inserted.
        if (isHasPlayListName(titleBean.name)) {
            return -1;
        }

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MusicPersistenceContract.PlayListTitleColumns.COLUMN_PLAYLIST_NAME, titleBean.name);
        // Only the name is written; _id comes from AUTOINCREMENT and is returned as the row id, or
        // -1 if SQLite rejects the insert.
        return db.insert(MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME, null, values);
    }

    @Override
    public long getPlayListCount() {

        // Counts rows in playlist_title, i.e. the number of playlists.
        return getMusicCountByTableName(MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME);
    }

    /**
     * 获取是否有指定的PlayListName
     */
    private boolean isHasPlayListName(String playListName) {
        long count = 0;
        // Exact match on name; SQLite's default text comparison is case-sensitive, so "Rock" and
        // "rock" count as different lists.
        String sql = "select count(*) from playlist_title where name =? ";
        String[] args = {playListName};
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, args);

        // count(*) yields one row, so the loop reads a single value; a null or empty cursor leaves
        // count at 0.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getLong(0);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return count > 0;
    }

    /**
     * Finds a song's playlist-table _id by file path: -1 when music or its path is null, 0 when no
     * row matches, otherwise the _id of the last matching row.
     */
    private int getMusicIdByPath(MusicInfoBean music) {
        int musicId = -1;
        if (music != null && music.path != null) {
            String sql = "select playlist._id from playlist where path =? ";
            String[] args = {music.path};
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, args);
            // From here 0 means not stored yet; AUTOINCREMENT ids start at 1, so 0 never equals a
            // real row id.
            musicId = 0;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    musicId = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        }
        return musicId;

    }

    /**
     * 获取是否有指定的PlayList 。music_id、name_id。
     */
    private boolean isHasPlayListJunction(String musicId, String nameId) {
        long count = 0;
        // The junction columns are TEXT, so both ids are bound as strings, e.g. "5" and "2".
        String sql = "select count(*) from playlist_junction where music_id =? and name_id =?";
        String[] args = {musicId, nameId};
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, args);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getLong(0);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return count > 0;
    }

    /**
     * 保存音乐列表和音乐
     */
    @Override
    public long savePlayListAndMusic(PlayListTitleBean playListTitleBean, MusicInfoBean music) {
        // 该音乐已在该列表中则不再添加；音乐或列表不存在时先保存

        long musicId = getMusicIdByPath(music);
        // A negative id marks a playlist that has not been saved yet.
        long playListTitleId = playListTitleBean.id;
        // Checked first so adding a song to a list that already holds it returns -1 without
        // writing; for an unsaved song the lookup id is 0 or -1.
        boolean isHas = isHasPlayListJunction(String.valueOf(musicId), String.valueOf(playListTitleId));
        if (isHas) {
            return -1;

        }

        // Song not yet stored (0) or without a path (-1): insert it and use the new row id; with
        // null music saveMusic returns -1, so no link is written.
        if (musicId <= 0) {
            musicId = saveMusic(music);
        }
        if (playListTitleId < 0) {
            // savePlayList returns -1 when the name already exists, which also blocks the link
            // below.
            playListTitleId = savePlayList(playListTitleBean);
        }

        // Example: a new song saved as row 7 for playlist 3 inserts the link (music_id 7, name_id
        // 3) and returns that junction row id.
        if (musicId > 0 && playListTitleId > 0) {
            return savePlayListJunction(playListTitleId, musicId);
        }
        return -1;
    }

    @Override
    public long saveMusic(MusicInfoBean music) {
        // Playlist songs live in the playlist table, which shares the column layout of favorite
        // and recent_play.
        return saveMusicByTableName(MusicPersistenceContract.PLAYLIST_TABLE_NAME, music);

    }

    @Override
    public long savePlayListJunction(long titleId, long musicId) {
        // No duplicate check here, so each call adds a link; callers needing uniqueness check
        // isHasPlayListJunction first, as savePlayListAndMusic does.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MusicPersistenceContract.PlayListJunctionColumns.MUSIC_COLUMNS_ID, musicId);
        values.put(MusicPersistenceContract.PlayListJunctionColumns.NAME_COLUMNS_ID, titleId);
        return db.insert(MusicPersistenceContract.PLAYLIST_JUNCTION_TABLE_NAME,
                null, values);

    }

    /**
     * 通过播放列表id返回歌曲数量，去PlayListJunctionColumns表查找
     */
    @Override
    public long getSongCountByPlayListTitleId(long playListTitleId) {
        long count = 0;
        // Counts links only, without checking that each linked song row still exists;
        // getPlaylistCountByNameId joins for that.
        String sql = "select count(*) from playlist_junction where name_id =?";
        String[] selectionArgs = {String.valueOf(playListTitleId)};
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getLong(0);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return count;
    }

    @Override
    public long deletePlayList(String playListId) {
        return 0;
    }

    /**
     * 更改列表名字
     */
    @Override
    public int updatePlayListName(String name, String id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MusicPersistenceContract.PlayListTitleColumns.COLUMN_PLAYLIST_NAME, name);
        // id is bound as a string; SQLite applies the INTEGER _id column's affinity to it, so "3"
        // matches row 3. Returns the number of rows changed, 0 if none.
        String where = "_id=?";
        String[] selectionArgs = {id};
        return db.update(MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME, values, where, selectionArgs);

    }

    /**
     * 删除Title表中对应id的列表
     */
    @Override
    public int deletePlayListName(String id) {
        // Removes only the title row; its links in playlist_junction stay until
        // deletePlayListJunction is called with the same id.
        String where = "_id =?";
        String[] whereArgs = {id};
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        return db.delete(MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME, where, whereArgs);

    }

    /**
     * 删除对应TitleId的所有歌曲
     */
    @Override
    public int deletePlayListJunction(String titleId) {
        // name_id is TEXT, so titleId must be the decimal string of the title _id, e.g. "3".
        String where = MusicPersistenceContract.PlayListJunctionColumns.NAME_COLUMNS_ID +
                " =?";
        String[] whereArgs = {titleId};
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        return db.delete(MusicPersistenceContract.PLAYLIST_JUNCTION_TABLE_NAME, where, whereArgs);

    }

    @Override
    public long saveFavorite(MusicInfoBean music) {
        // Unlike saveRecentPlay, rows with the same path are not removed first, so saving twice
        // stores two rows; isFavorite still reports true and removeFavorite deletes both.
        if (music == null) {
            return -1;
        }
        return saveMusicByTableName(MusicPersistenceContract.FAVORITE_TABLE_NAME, music);

    }

    @Override
    public boolean isFavorite(MusicInfoBean music) {
        long count = 0;
        // A null song or path counts as not favorite without querying.
        if (music != null && music.path != null) {
            String sql = "select count(*) from favorite where path =? ";
            String[] args = {music.path};
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, args);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    count = cursor.getLong(0);
                } while (cursor.moveToNext());

                cursor.close();
            }
        } else {
            return false;
        }

        return count > 0;

    }

    @Override
    public long removeFavorite(String path) {
        // Deletes every favorite row whose path matches exactly and returns how many were removed.
        return removeMusicByTableNameAndPath(MusicPersistenceContract.FAVORITE_TABLE_NAME, path);

    }

    @Override
    public long getFavoriteCount() {
        return getMusicCountByTableName(MusicPersistenceContract.FAVORITE_TABLE_NAME);
    }

    /**
     * 最近播放的保存，先移除表中path一样的，然后再添加
     */
    @Override
    public long saveRecentPlay(MusicInfoBean info) {
        if (info == null) {
            return -1;
        }
        // Removing then inserting keeps one row per path and gives the song a fresh, higher _id,
        // so the latest play has the largest id.
        removeRecentPlay(info.path);
        return saveMusicByTableName(MusicPersistenceContract.RECENT_PLAY_TABLE_NAME, info);

    }

    @Override
    public long getRecentPlayCount() {
        return getMusicCountByTableName(MusicPersistenceContract.RECENT_PLAY_TABLE_NAME);
    }

    @Override
    public long removeRecentPlay(String path) {
        return removeMusicByTableNameAndPath(MusicPersistenceContract.RECENT_PLAY_TABLE_NAME, path);
    }

    /**
     * 获取歌单对应title表中的id的音乐数量
     */
    @Override
    public long getPlaylistCountByNameId(String nameId) {
        long count = 0;
        // The WHERE on playlist_junction.name_id discards unmatched left-join rows, so only songs
        // linked to this list and still present in playlist are counted.
        String sql = "select count(*) from playlist left join playlist_junction on playlist_junction.music_id = playlist._id where playlist_junction.name_id = ?";
        String[] args = {nameId};
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getLong(0);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return count;
    }

    @Override
    public Flowable<List<MusicInfoBean>> getPlayListById(String id) {
        // select * returns the columns of both tables, filtered the same way as
        // getPlaylistCountByNameId.
        String sql = "select * from playlist left join playlist_junction on playlist_junction.music_id = playlist._id where playlist_junction.name_id = ?";
        String[] args = {id};
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        List<MusicInfoBean> musics = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                MusicInfoBean music = new MusicInfoBean();
                music.id = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(MusicPersistenceContract.PlayListJunctionColumns._ID));
                music.title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_TITLE));
                music.singer = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_SINGER));
                music.path = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_PATH));
                music.album = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_ALBUM));
                music.artwork_url = cursor.getString(cursor
                        .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_IMAGE_PATH));
                music.duration = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_DURATION));
                musics.add(music);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The list is complete before this returns; subscribers receive it as a single emission.
        return Flowable.just(musics);

    }

    @Override
    public Flowable<List<PlayListTitleBean>> getAllPlayListName() {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // All columns and all rows of playlist_title, in the table's default order.
        Cursor cursor = db.query(MusicPersistenceContract.PLAYLIST_NAME_TABLE_NAME, null, null, null, null, null, null);
        List<PlayListTitleBean> playListTitleBeans = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                PlayListTitleBean titleBean = new PlayListTitleBean();
                String playListName = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MusicPersistenceContract.PlayListTitleColumns.COLUMN_PLAYLIST_NAME));
                int playListId = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow("_id"));
                titleBean.name = playListName;
                titleBean.id = playListId;
                // One extra count query per playlist runs while the outer cursor is open, so N
                // lists cost N+1 queries.
                titleBean.count = getPlaylistCountByNameId(String.valueOf(titleBean.id));
                playListTitleBeans.add(titleBean);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return Flowable.just(playListTitleBeans);

    }

    @Override
    public Flowable<List<MusicInfoBean>> getFavorites() {

        return Flowable.just(getMusicByTableName(MusicPersistenceContract.FAVORITE_TABLE_NAME));

    }

    @Override
    public Flowable<List<MusicInfoBean>> getRecentPlays() {
        return Flowable.just(getMusicByTableName(MusicPersistenceContract.RECENT_PLAY_TABLE_NAME));

    }

    private long getMusicCountByTableName(String tableName) {
        long count = 0;
        // tableName is concatenated into the SQL, not bound, so it must be one of the contract's
        // table constants.
        String sql = "select count(*) from " + tableName;
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                count = cursor.getLong(0);
            } while (cursor.moveToNext());

            cursor.close();
        }
        return count;
    }

    /**
     * 通用表名获取音乐列表
     */
    private List<MusicInfoBean> getMusicByTableName(String tableName) {

        SQLiteDatabase db = mDbHelper.getReadableDatabase();

        // Columns are listed in a fixed order because the loop reads them by position 0 to 6;
        // changing this array means changing those indexes.
        Cursor cursor = db.query(tableName,
                new String[]{MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_TITLE,
                        MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_SINGER,
                        MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_PATH,
                        MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_ALBUM,
                        MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_IMAGE_PATH,
                        MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_DURATION,
                        MusicPersistenceContract.BaseMusicColumns._ID}, null, null, null, null, null);

        List<MusicInfoBean> musics = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MusicInfoBean music = new MusicInfoBean();
                music.title = cursor.getString(0);
                music.singer = cursor.getString(1);
                music.path = cursor.getString(2);
                music.album = cursor.getString(3);
                music.artwork_url = cursor.getString(4);
                music.duration = cursor.getLong(5);
                // id is the _id of the row in the table passed in, not of the playlist table.
                music.id = cursor.getInt(6);
                musics.add(music);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return musics;

    }


    /**
     * 通用表名删除特定路径音乐
     */
    private long removeMusicByTableNameAndPath(String tableName, String path) {

        // An exact match on the path, as in isFavorite. Returns the number of rows deleted.
        String where = MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_PATH +
                " =?";
        String[] whereArgs = {path};
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        return db.delete(tableName, where, whereArgs);

    }

    /**
     * 通用保存功能
     */
    private long saveMusicByTableName(String tableName, MusicInfoBean music) {

        // Repeated guard so public callers without their own null check, such as saveMusic, still
        // get -1.
        if (music == null) {
            return -1;
        }

        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_TITLE, music.title);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_DURATION, music.duration);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_SINGER, music.singer);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_PATH, music.path);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_IMAGE_PATH, music.artwork_url);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_ALBUM, music.album);
        values.put(MusicPersistenceContract.BaseMusicColumns.COLUMN_NAME_DURATION, music.duration);
        // Returns the new _id, or -1 if the insert fails; duplicate paths are not checked here.
        return db.insert(tableName, null, values);

    }


}
