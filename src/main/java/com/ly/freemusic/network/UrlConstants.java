/*
 * Holds the base URLs that Retrofit clients can be built against: iTunes top-songs RSS, a media
 * store host, and two SoundCloud API hosts.
 */
package com.ly.freemusic.network;

public class UrlConstants {

    public static final String ITUNES_BASE_URL = "http://itunes.apple.com/us/rss/topsongs/";

    public static final String QINIUURL = "http://media-store.example/";

    public static final String BASE_URL = "http://itunes.apple.com/us/rss/topsongs/";

    public static final String SOUNDCLOUD_BASE_URL = "https://api.soundcloud.com/";

    public static final String SOUNDCLOUD_V2_BASE_URL = "https://api-v2.soundcloud.com";


}
