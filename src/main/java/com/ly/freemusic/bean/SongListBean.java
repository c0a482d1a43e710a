/*
 * Song-list response whose data holds one module's name, logo, description, a count and the track
 * list. count is stored apart from the list's size.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe
 */
public class SongListBean extends com.ly.freemusic.base.IndexBaseBean {


    public DataBean data;

    public static class DataBean {
        public String module_name;
        public int count;
        public String module_logo;
        public String module_desc;
        public List<MusicInfoBean> list;
    }
}
