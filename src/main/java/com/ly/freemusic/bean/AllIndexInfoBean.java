/*
 * Index response whose data is a flat list of tracks.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */

public class AllIndexInfoBean extends com.ly.freemusic.base.IndexBaseBean {

    public List<MusicInfoBean> data;
}
