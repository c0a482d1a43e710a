package com.ly.freemusic.network;

import com.ly.freemusic.network.api.QiNiuApi;

/**
 * Requests for the files on the QiNiu file host.
 */
public class QiNiuRequestService {

    public static QiNiuApi createRequestService() {
        return RequestServiceFactory.create(UrlConstants.QINIUURL, QiNiuApi.class, null);
    }
}
