/*
 * Defines the read-only queries over the device's local music library: every song, songs by artist
 * or folder, albums, artists and folders. Each call returns an RxJava Flowable, either of a list
 * or of a single album or artist bean.
 */
package com.ly.freemusic.data;

import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.ArtistBean;
import com.ly.freemusic.bean.FolderBean;
import com.ly.freemusic.bean.MusicInfoBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ILocalSongsDataSource {

    Flowable<List<MusicInfoBean>> getSongs();

    Flowable<List<MusicInfoBean>> getSongsByArtistName(String artist);

    Flowable<List<AlbumBean>> getAlbums();

    Flowable<List<AlbumBean>> getAlbumsByArtistName(String artistName);

    Flowable<AlbumBean> getAlbumByAlbumName(String albumName);

    Flowable<List<ArtistBean>> getArtists();

    Flowable<ArtistBean> getArtistByArtistName(String artistName);

    Flowable<List<MusicInfoBean>> getSongsByFolderPath(String folderPath);

    Flowable<List<FolderBean>> getFolders();
}
