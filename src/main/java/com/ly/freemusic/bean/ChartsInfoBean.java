/*
 * Chart response that takes its status from ChartsBaseBean and carries one ResultBean. That
 * ResultBean holds two hot-column integers and the list of chart entries. The nested classes are
 * static, so each can be created without an outer instance. Each toString prints its own fields.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe:
 */

public class ChartsInfoBean extends ChartsBaseBean {


    public ResultBean result;

    public static class ResultBean {
        public int hot_column_scale;
        public int hot_column_num;
        public List<ChartsItemsBean> items;

        @Override
        public String toString() {
            // items prints through List.toString, which calls each entry's toString in turn, and a
            // null list prints as null.
            return "ResultBean{" +
                    "hot_column_scale=" + hot_column_scale +
                    ", hot_column_num=" + hot_column_num +
                    ", items=" + items +
                    '}';
        }


        /**
         * Each entry pairs an integer type with title, genre, image URL, song name and artist
         * strings.
         */
        public static class ChartsItemsBean {
            public int type;
            public String title;
            public String genre;
            public String image_url;
            public String song_name;
            public String song_artist;

            @Override
            public String toString() {
                return "ChartsItemsBean{" +
                        "type=" + type +
                        ", title='" + title + '\'' +
                        ", genre=" + genre +
                        ", image_url='" + image_url + '\'' +
                        ", song_name='" + song_name + '\'' +
                        ", song_artist='" + song_artist + '\'' +
                        '}';
            }
        }
    }
}
