/*
 * Track record that adds a category, song id, uri and play state to the shared base fields.
 */
package com.ly.freemusic.bean;

import com.ly.freemusic.base.BaseMusicInfoBean;

/**
 * Describe
 */
public class MusicInfoBean extends BaseMusicInfoBean {

    public String type;//歌曲类别
    public String songId;
    /**
     * id stays at -1 until it is assigned.
     */
    public int id = -1;
    public String uri;
    public boolean isPlaying = false;//是否正在播放
}
