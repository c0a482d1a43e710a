/*
 * Index response split into modules, each with a type, a name and its own track list.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */
public class IndexInfoBean extends com.ly.freemusic.base.IndexBaseBean {

    public List<DataBean> data;

    public static class DataBean {
        public String type;
        public String module_name;
        public List<MusicInfoBean> list;
    }
}
