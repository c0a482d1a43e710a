package com.ly.freemusic.network;

import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.constant.NetWorkConstants;
import com.ly.freemusic.network.api.SoundCloudApi;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * SoundCloud API requests, each carrying the client id in use.
 */
public class SoundCloudRequestService {

    /**
     * Makes tracks playable: each plays from its stream with the client id in use, and shows its
     * uploader as the singer.
     */
    public static List<MusicInfoBean> toPlayable(List<MusicInfoBean> tracks) {
        for (MusicInfoBean track : tracks) {
            track.path = track.stream_url + "?" + NetWorkConstants.PropertyConstant.CLIENT_ID + "="
                    + ClientIdManager.getInstance().getCurrentClientId();
            if (track.user != null) {
                track.singer = track.user.username;
            }
        }
        return tracks;
    }

    public static SoundCloudApi createRequestService() {
        return RequestServiceFactory.create(UrlConstants.SOUNDCLOUD_BASE_URL, SoundCloudApi.class, new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String clientId = ClientIdManager.getInstance().getCurrentClientId();
                HttpUrl url = chain.request().url().newBuilder()
                        .setQueryParameter(NetWorkConstants.PropertyConstant.CLIENT_ID, clientId).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }
        });
    }
}
