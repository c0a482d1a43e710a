/*
 * Reads the device's audio library from the Android MediaStore content provider through the
 * app-wide MusicApp.mContext and turns each cursor row into a song, album, artist or folder bean.
 * Every method runs its query on the calling thread and copies the rows. It then closes the cursor
 * and wraps the finished result in Flowable.just, so the work happens when the method is called,
 * not when the Flowable is subscribed. The album, artist and folder listings skip files of 1MB or
 * less, or one minute or less. The song queries apply no such filter.
 */
package com.ly.freemusic.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ly.freemusic.MusicApp;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.bean.FolderBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.UserBean;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalSongsDataSourceImpl implements ILocalSongsDataSource {

    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static LocalSongsDataSourceImpl mLocalSongsDataSourceImpl;

    public static LocalSongsDataSourceImpl getInstance() {
        if (mLocalSongsDataSourceImpl == null) {
            mLocalSongsDataSourceImpl = new LocalSongsDataSourceImpl();
        }
        return mLocalSongsDataSourceImpl;
    }


    /**
     * Reads every external audio row with no selection and no sort order, so rows come in the
     * provider's default order.
     */
    @Override
    public Flowable<List<MusicInfoBean>> getSongs() {

        // The projection order fixes the getString indices below: 0 id, 1 title, 2 artist, 3 file
        // path, 4 album.
        Cursor musicCursor = MusicApp.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id", "title", "artist",
                "_data", "album"
        }, null, null, null);

        List<MusicInfoBean> songList = new ArrayList<>();
        // A null cursor or an empty result skips the loop, so the caller gets an empty list rather
        // than an error.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                MusicInfoBean itemInfo = new MusicInfoBean();
                itemInfo.songId=musicCursor.getString(0);
                itemInfo.title=musicCursor.getString(1);
                itemInfo.singer=musicCursor.getString(2);
                itemInfo.path=musicCursor.getString(3);
                itemInfo.album=musicCursor.getString(4);
                itemInfo.artwork_url="content://media/external/audio/media/" + itemInfo.songId+"/albumart";
                songList.add(itemInfo);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return Flowable.just(songList);
    }

    /**
     * The argument is used as the LIKE pattern with no wildcards added, so it matches an album or
     * artist equal to it, case-insensitively for ASCII, unless the caller includes % or _. A
     * matching album title alone is enough to include a song.
     */
    @Override
    public Flowable<List<MusicInfoBean>> getSongsByArtistName(String artist) {

        Cursor musicCursor = MusicApp.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id", "title", "artist",
                "_data", "album"
        }, "album LIKE ? or artist LIKE ? ", new String[]{
                artist, artist
        }, null);

        List<MusicInfoBean> songList = new ArrayList<>();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                MusicInfoBean itemInfo = new MusicInfoBean();
                // Unlike getSongs, each bean here gets a new empty UserBean.
                itemInfo.user=new UserBean();
                itemInfo.songId=musicCursor.getString(0);
                itemInfo.title=musicCursor.getString(1);
                itemInfo.singer=musicCursor.getString(2);
                itemInfo.path=musicCursor.getString(3);
                itemInfo.album=musicCursor.getString(4);
                itemInfo.artwork_url="content://media/external/audio/media/" + itemInfo.songId+"/albumart";
                songList.add(itemInfo);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return Flowable.just(songList);
    }

    /**
     * For folderPath /sdcard/Music, /sdcard/Music/a.mp3 passes both patterns,
     * /sdcard/Music/live/b.mp3 fails the NOT LIKE, and /sdcard/Music2/c.mp3 fails the first
     * pattern.
     */
    @Override
    public Flowable<List<MusicInfoBean>> getSongsByFolderPath(String folderPath) {

        // Only the files directly in the folder: its subfolders and like-named folders are left out.
        Cursor musicCursor = MusicApp.mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                "_id", "title", "artist",
                "_data", "album"
        }, "_data LIKE ? and _data NOT LIKE ? ", new String[]{
                folderPath + File.separator + "%", folderPath + File.separator + "%" + File.separator + "%"
        }, null);

        List<MusicInfoBean> songList = new ArrayList<>();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                MusicInfoBean itemInfo = new MusicInfoBean();
                itemInfo.user=new UserBean();
                itemInfo.songId=musicCursor.getString(0);
                itemInfo.title=musicCursor.getString(1);
                itemInfo.singer=musicCursor.getString(2);
                itemInfo.path=musicCursor.getString(3);
                itemInfo.album=musicCursor.getString(4);
                itemInfo.artwork_url="content://media/external/audio/media/" + itemInfo.songId+"/albumart";
                songList.add(itemInfo);

            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return Flowable.just(songList);
    }

    /**
     * Column order shared by getAlbums and makeAlbumCursor; the album readers use indices 0 to 4
     * in this order.
     */
    private static String[] proj_album = {"_id", "album_art", "album", "numsongs", "artist"};
    /**
     * Column order read by index in both artist methods: id, name, track count, album count.
     */
    private static String[] proj_artist = {"_id", "artist", "number_of_tracks", "number_of_albums"};
    /**
     * Folder rows need only the file path, which is read by column name.
     */
    private static String[] proj_folder = {"_data"};
    /**
     * 1048576 bytes; the filters use a strict greater-than, so a file of exactly this size is
     * dropped.
     */
    private static final int FILTER_SIZE = 1 * 1024 * 1024;// 1MB
    /**
     * 60000 milliseconds, also compared with a strict greater-than.
     */
    private static final int FILTER_DURATION = 1 * 60 * 1000;// 1分钟


    @Override
    public Flowable<List<AlbumBean>> getAlbums() {

        // Keeps only albums with at least one qualifying track, giving "_id in (select distinct
        // album_id from audio_meta where (1=1) and _size > 1048576 and duration > 60000 )". The
        // (1=1) lets every added condition begin with " and".
        StringBuilder where = new StringBuilder();
        where.append("_id in (select distinct album_id from audio_meta where (1=1)");
        where.append(" and _size > " + FILTER_SIZE);
        where.append(" and duration > " + FILTER_DURATION);
        where.append(" )");

        Cursor musicCursor = MusicApp.mContext.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                proj_album, where.toString(), null, null);

        List<AlbumBean> albumList = new ArrayList<>();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                AlbumBean itemInfo = new AlbumBean();
                itemInfo.albumId=musicCursor.getLong(0);
                itemInfo.album_art=musicCursor.getString(1);
                itemInfo.albumName=musicCursor.getString(2);
                itemInfo.numberOfSongs=musicCursor.getInt(3);
                itemInfo.artist=musicCursor.getString(4);
                albumList.add(itemInfo);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return Flowable.just(albumList);
    }

    /**
     * The name is wrapped in % on both sides, so "Ad" matches an artist "Adele" and also any album
     * whose title contains "ad". Unlike getAlbums, no size or duration filter applies.
     */
    @Override
    public Flowable<List<AlbumBean>> getAlbumsByArtistName(String artistName) {
        // artistName is used as a substring pattern on both the album and artist names.
        Cursor musicCursor = makeAlbumCursor(MusicApp.mContext, "album LIKE ? or artist LIKE ? ", new String[]{
                "%" + artistName + "%", "%" + artistName + "%"
        });
        List<AlbumBean> albumList = new ArrayList<>();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
               AlbumBean itemInfo = new AlbumBean();
                itemInfo.albumId=musicCursor.getLong(0);
                itemInfo.album_art=musicCursor.getString(1);
                itemInfo.albumName=musicCursor.getString(2);
                itemInfo.numberOfSongs=musicCursor.getInt(3);
                itemInfo.artist=musicCursor.getString(4);
                albumList.add(itemInfo);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return Flowable.just(albumList);
    }

    @Override
    public Flowable<AlbumBean> getAlbumByAlbumName(String albumName) {

        Cursor musicCursor = makeAlbumCursor(MusicApp.mContext, "album =? ", new String[]{
                albumName
        });
        // A bean is always emitted: with no match its fields keep their defaults, and with several
        // matches each row overwrites the last, so the final row wins.
        AlbumBean album = new AlbumBean();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                album.albumId=musicCursor.getLong(0);
                album.album_art=musicCursor.getString(1);
                album.albumName=musicCursor.getString(2);
                album.numberOfSongs=musicCursor.getInt(3);
                album.artist=musicCursor.getString(4);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return Flowable.just(album);
    }

    /**
     * Queries the album table with the given selection.
     *
     * @param context  context used to get the content resolver
     * @param where    selection clause
     * @param whereVal selection arguments
     * @return the album cursor, or null if the query failed
     */
    private static Cursor makeAlbumCursor(Context context, String where,
                                          String[] whereVal) {

        // No sort order is passed, so callers get the provider's default row order.
        return context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                proj_album, where, whereVal, null);
    }


    @Override
    public Flowable<List<ArtistBean>> getArtists() {

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        // The same size and duration subquery as getAlbums, here selecting artist ids, so artists
        // whose only tracks are short or small are left out.
        StringBuilder where = new StringBuilder();
        where.append("_id in (select distinct artist_id from audio_meta where (1=1 )");
        where.append(" and _size > " + FILTER_SIZE);// skip files under 1MB
        where.append(" and duration > " + FILTER_DURATION);// skip tracks shorter than one minute
        where.append(")");

        Cursor musicCursor = MusicApp.mContext.getContentResolver().query(uri, proj_artist, where.toString(), null, null);

        List<ArtistBean> artistList = new ArrayList<>();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                ArtistBean itemInfo = new ArtistBean();
                itemInfo.artistId = musicCursor.getLong(0);
                itemInfo.artistName = musicCursor.getString(1);
                itemInfo.numberOfTracks = musicCursor.getInt(2);
                itemInfo.numberOfAlbum = musicCursor.getInt(3);
                artistList.add(itemInfo);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return Flowable.just(artistList);
    }

    @Override
    public Flowable<ArtistBean> getArtistByArtistName(String artist) {

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        // The artist=? test sits inside the subquery, so it compares the track's artist in
        // audio_meta exactly, with the argument bound to the single placeholder.
        StringBuilder where = new StringBuilder();
        where.append("_id in (select distinct artist_id from audio_meta where (1=1 )");
        where.append(" and _size > " + FILTER_SIZE);
        where.append(" and duration > " + FILTER_DURATION);
        where.append(" and artist=?");
        where.append(")");

        Cursor musicCursor = MusicApp.mContext .getContentResolver().query(uri, proj_artist, where.toString(), new String[]{
                artist
        }, null);

        // As with getAlbumByAlbumName, an empty bean is emitted when nothing matches, and the last
        // row wins when several do.
        ArtistBean itemInfo = new ArtistBean();
        if (musicCursor != null && musicCursor.moveToFirst()) {
            do {
                itemInfo.artistId=musicCursor.getLong(0);
                itemInfo.artistName=musicCursor.getString(1);
                itemInfo.numberOfTracks=musicCursor.getInt(2);
                itemInfo.numberOfAlbum=musicCursor.getInt(3);
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();

        return Flowable.just(itemInfo);
    }

    @Override
    public Flowable<List<FolderBean>> getFolders() {
        // Queries the generic files table instead of the audio table, so the selection can group
        // rows by the parent column.
        Uri contentUri = MediaStore.Files.getContentUri("external");

        ContentResolver cr = MusicApp.mContext.getContentResolver();

        StringBuilder selection = new StringBuilder();
        // media_type 2 marks audio files; the path test below narrows them to names ending in .mp3
        // or .wma.
        selection.append("media_type = 2");
        selection.append(" and (_data like" + "'" + "%.mp3" + "'" + " or _data like" + "'" + "%.wma" + "')");
        selection.append(" and _size > " + FILTER_SIZE);
        selection.append(" and duration > " + FILTER_DURATION);
        // The provider wraps the selection in parentheses, so this ")" closes the where clause
        // early. The provider's closing ")" then ends "group by ( parent", which yields one row
        // per parent directory.
        selection.append(") group by ( parent");

        Cursor cursor = cr.query(contentUri, proj_folder
                , selection.toString()
                , null, null);

        List<FolderBean> infos = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                FolderBean info = new FolderBean();

                // Any file from the group stands in for its folder. For example,
                // /sdcard/Music/a.mp3 gives folderPath /sdcard/Music and folderName Music.
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                info.folderPath=filePath.substring(0, filePath.lastIndexOf(File.separator));
                info.folderName=info.folderPath.substring(info.folderPath.lastIndexOf(File.separator) + 1);

                infos.add(info);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();


        // Folders come in the order the grouped query returns them. A folder with no .mp3 or .wma
        // file that passes the filters never appears.
        return Flowable.just(infos);
    }
}
