/*
 * Defines storage for user music data: favorites, recently played songs and named playlists along
 * with their song links. Lists are read through RxJava Flowables. Saves, removals, updates and
 * counts return plain long or int values.
 */
package com.ly.freemusic.data;

import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;

import io.reactivex.Flowable;

import java.util.List;

public interface IMusicDataSource {
    Flowable<List<MusicInfoBean>> getFavorites();

    long saveFavorite(MusicInfoBean music);

    long removeFavorite(String songId);

    Flowable<List<MusicInfoBean>> getRecentPlays();

    boolean isFavorite(MusicInfoBean music);

    long getFavoriteCount();

    /**
     * Some operations take ids as strings, while savePlayListJunction and
     * getSongCountByPlayListTitleId take longs, so callers must pass the form each method
     * declares.
     */
    int deletePlayListJunction(String songId);

    long deletePlayList(String listId);

    long savePlayListJunction(long num, long songId);

    long savePlayListAndMusic(PlayListTitleBean list, MusicInfoBean music);

    long saveRecentPlay(MusicInfoBean music);

    Flowable<List<MusicInfoBean>> getPlayListById(String listId);

    long getPlaylistCountByNameId(String nameId);

    long getRecentPlayCount();

    long removeRecentPlay(String songId);

    long saveMusic(MusicInfoBean music);

    long getSongCountByPlayListTitleId(long listId);

    long savePlayList(PlayListTitleBean list);

    long getPlayListCount();

    Flowable<List<PlayListTitleBean>> getAllPlayListName();

    int deletePlayListName(String listName);

    int updatePlayListName(String oldTitle, String newTitle);
}
