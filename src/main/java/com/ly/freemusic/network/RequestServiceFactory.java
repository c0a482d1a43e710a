package com.ly.freemusic.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services. When the system property freemusic.server is set (for example
 * http://127.0.0.1:8080), every request goes to that server with its path and query kept.
 */
class RequestServiceFactory {
    static final String SERVER_PROPERTY = "freemusic.server";

    static <T> T create(String baseUrl, Class<T> service, Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String server = System.getProperty(SERVER_PROPERTY);
                Request request = chain.request();
                if (server == null || server.isEmpty()) {
                    return chain.proceed(request);
                }
                HttpUrl target = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
