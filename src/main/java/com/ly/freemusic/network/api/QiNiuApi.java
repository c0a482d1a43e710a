/*
 * Declares Retrofit GET calls that each emit one parsed bean as a Flowable. The relative paths
 * soundcloud.json and ad.json resolve under the base URL's path. The leading slash in
 * /index/index.json makes Retrofit resolve it from the host root. The two @Url methods take a full
 * or relative URL from the caller.
 */
package com.ly.freemusic.network.api;

import com.ly.freemusic.bean.AdBean;
import com.ly.freemusic.bean.AllIndexInfoBean;
import com.ly.freemusic.bean.ClientIdBean;
import com.ly.freemusic.bean.IndexInfoBean;
import com.ly.freemusic.bean.SongListBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * @description QiNiu Api
 */

public interface QiNiuApi {

    @GET("soundcloud.json")
    Flowable<ClientIdBean> getClientId();

    @GET("/index/index.json")
    Flowable<IndexInfoBean> getIndex();

    @GET
    Flowable<AllIndexInfoBean> getAllIndex(@Url String url);

    @GET
    Flowable<SongListBean> getSongList(@Url String url);

    @GET("ad.json")
    Flowable<AdBean> getAd();

}
