// Host stand-in for the device's media library: a ContentProvider for the authority "media" over
// SQLite, answering the MediaStore URIs and SQL that LocalSongsDataSourceImpl sends (audio media,
// albums, artists, files). It is filled from a data file of songs (the system property
// freemusic.songs, by default stubs/host/data/songs.tsv) and creates each song's file under the
// music folder (freemusic.music.dir, by default target/music). Used by the start and the tests.
package com.ly.freemusic.host;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        mDatabase.execSQL("create table audio_meta (_id integer primary key, title text, artist text, album text,"
                + " _data text, _size integer, duration integer, album_id integer, artist_id integer, parent text,"
                + " media_type integer default 2)");
        mDatabase.execSQL("create view audio as select * from audio_meta");
        mDatabase.execSQL("create view files as select * from audio_meta");
        mDatabase.execSQL("create view album_info as select album_id as _id, null as album_art, album,"
                + " count(*) as numsongs, min(artist) as artist from audio_meta group by album_id");
        mDatabase.execSQL("create view artist_info as select artist_id as _id, artist, count(*) as number_of_tracks,"
                + " count(distinct album_id) as number_of_albums from audio_meta group by artist_id");
        try {
            fill();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * The songs of the data file, as [title, artist, album, absolute path, size, duration].
     */
    public static List<String[]> readSongs() throws IOException {
        File dir = new File(System.getProperty("freemusic.music.dir", "target/music")).getAbsoluteFile();
        List<String[]> songs = new ArrayList<>();
        for (String line : Files.readAllLines(new File(System.getProperty("freemusic.songs", "stubs/host/data/songs.tsv")).toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] song = line.split("\t");
            song[3] = new File(dir, song[3]).getPath();
            songs.add(song);
        }
        return songs;
    }

    private void fill() throws IOException {
        List<String> albums = new ArrayList<>();
        List<String> artists = new ArrayList<>();
        for (String[] song : readSongs()) {
            File file = new File(song[3]);
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(Long.parseLong(song[4]));
            }
            if (!albums.contains(song[2])) albums.add(song[2]);
            if (!artists.contains(song[1])) artists.add(song[1]);
            ContentValues values = new ContentValues();
            values.put("title", song[0]);
            values.put("artist", song[1]);
            values.put("album", song[2]);
            values.put("_data", song[3]);
            values.put("_size", Long.parseLong(song[4]));
            values.put("duration", Long.parseLong(song[5]));
            values.put("album_id", albums.indexOf(song[2]) + 1);
            values.put("artist_id", artists.indexOf(song[1]) + 1);
            values.put("parent", file.getParent());
            mDatabase.insert("audio_meta", null, values);
        }
    }

    /**
     * The table or view a URI names, or null for one this library does not answer (album art).
     */
    private static String table(Uri uri) {
        String path = uri.getPath();
        if (path.endsWith("/audio/media")) return "audio";
        if (path.endsWith("/audio/albums")) return "album_info";
        if (path.endsWith("/audio/artists")) return "artist_info";
        if (path.endsWith("/file")) return "files";
        return null;
    }

    /**
     * Like the device's library, it answers only an app that may read external storage.
     */
    private void checkReadPermission() {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading the media library requires READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkReadPermission();
        String table = table(uri);
        if (table == null) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        return builder.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkReadPermission();
        return "audio".equals(table(uri)) ? mDatabase.delete("audio_meta", selection, selectionArgs) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
