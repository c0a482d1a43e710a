/*
 * Genre groups in which each GenresInfoBean has a title and a list of title/genre pairs. Every
 * level is Serializable, so Java serialization can write the whole tree.
 */
package com.ly.freemusic.bean;

import com.ly.freemusic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe
 */

public class GenresBean extends BaseBean implements Serializable{
    public List<GenresInfoBean> genres;


    public static class GenresInfoBean implements Serializable {

        public String title;
        public List<GenresTitleInfoBean> genreList;

    }
    public static class GenresTitleInfoBean implements Serializable {
        public String title;
        public String genre;
    }
}
