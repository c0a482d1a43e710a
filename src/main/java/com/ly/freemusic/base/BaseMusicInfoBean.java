/*
 * Shared track fields that MusicInfoBean extends. Implementing BaseColumns only brings in its _ID
 * and _COUNT column-name constants.
 */
package com.ly.freemusic.base;

import android.provider.BaseColumns;

import com.ly.freemusic.bean.UserBean;

/**
  *Describe  Base MusicInfoBean
 */
public class BaseMusicInfoBean implements BaseColumns{

    public String artwork_url;
    public String title;
    public UserBean user;
    public long likes_count;
    public String album;
    public String stream_url;
    public int playback_count;
    public String singer;
    public long duration;
    public String path;
    public String purchase_url;
    public String purchase_title;
}
