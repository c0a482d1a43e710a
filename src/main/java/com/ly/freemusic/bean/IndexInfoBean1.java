/*
 * Like IndexInfoBean, except that data is a single module rather than a list, and it adds
 * module_logo.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */
public class IndexInfoBean1 extends com.ly.freemusic.base.IndexBaseBean {


    public DataBean data;

    public static class DataBean {
        public String type;
        public String module_name;
        public String module_logo;
        public List<MusicInfoBean> list;
    }
}
