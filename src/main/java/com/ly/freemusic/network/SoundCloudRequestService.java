package com.ly.freemusic.network;

import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.constant.NetWorkConstants;
import com.ly.freemusic.network.api.SoundCloudApi;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * SoundCloud API requests, each carrying the client id in use.
 */
public class SoundCloudRequestService {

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
