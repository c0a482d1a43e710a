/*
 * Declares a Retrofit GET whose limit and genre path values are substituted into a path relative
 * to the client's base URL, yielding a FeedBean stream.
 */
package com.ly.freemusic.network.api;

import com.ly.freemusic.bean.FeedBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * @description iTunes Api
 */

public interface ITunesApi {

    @GET("limit={limit}/genre={genre}/json")
    Flowable<FeedBean> getITunesMusicByGenre(@Path("limit") String limit, @Path("genre") String genre);

}
