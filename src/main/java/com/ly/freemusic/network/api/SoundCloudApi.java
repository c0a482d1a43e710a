/*
 * Declares SoundCloud Retrofit calls whose keyword and paging values become query parameters.
 * offset and limit are passed as strings, so callers format the numbers themselves. Only the track
 * search is parsed into a typed list. The album, user and playlist searches emit the body as a
 * String. checkClientId puts the given id into the tracks/{user_id}/stream path and parses a
 * CheckClientIdBean.
 */
package com.ly.freemusic.network.api;

import com.ly.freemusic.bean.CheckClientIdBean;
import com.ly.freemusic.bean.MusicInfoBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求的Api
 * @description SoundCloud Api
 */

public interface SoundCloudApi {

    @GET("tracks")
    Flowable<List<MusicInfoBean>> getMusicInfoByKeyWord(@Query("q") String name, @Query("offset") String offset, @Query("limit") String limit);

    @GET("albums")
    Flowable<String> getAlbumByKeyWord(@Query("q") String name, @Query("offset") String offset);

    @GET("users")
    Flowable<String> getUsers(@Query("q") String name, @Query("offset") String offset);

    @GET("playlists")
    Flowable<String> getPlaylistByKeyWord(@Query("q") String name, @Query("offset") String offset);

    @GET("tracks/{user_id}/stream")
    Flowable<CheckClientIdBean> checkClientId(@Path("user_id") String user_id);
    
}
