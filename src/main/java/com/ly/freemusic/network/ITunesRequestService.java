package com.ly.freemusic.network;

import com.ly.freemusic.network.api.ITunesApi;

/**
 * iTunes RSS feed requests.
 */
public class ITunesRequestService {

    public static ITunesApi createRequestService() {
        return RequestServiceFactory.create(UrlConstants.ITUNES_BASE_URL, ITunesApi.class, null);
    }
}
