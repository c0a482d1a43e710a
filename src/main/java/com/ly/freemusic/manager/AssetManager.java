package com.ly.freemusic.manager;

import com.ly.freemusic.bean.AdBean;
import com.ly.freemusic.bean.ArtistListBean;
import com.ly.freemusic.bean.ClientIdBean;
import com.ly.freemusic.bean.GenresBean;
import com.ly.freemusic.util.AssetsUtils;
import com.ly.freemusic.util.GsonUtils;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Reads the app's JSON files from assets and emits them parsed.
 */
public class AssetManager {
    private static AssetManager INSTANCE;

    public static synchronized AssetManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AssetManager();
        }
        return INSTANCE;
    }

    public Flowable<AdBean> getAds(String fileName) {
        return read(fileName, AdBean.class);
    }

    public Flowable<ClientIdBean> getClientId(String fileName) {
        return read(fileName, ClientIdBean.class);
    }

    public Flowable<GenresBean> getGenres() {
        return read("genres.json", GenresBean.class);
    }

    public Flowable<ArtistListBean> getArtist(String fileName) {
        return read(fileName, ArtistListBean.class);
    }

    private <T> Flowable<T> read(final String fileName, final Class<T> cls) {
        return Flowable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return GsonUtils.getObject(AssetsUtils.readJson(fileName), cls);
            }
        });
    }
}
