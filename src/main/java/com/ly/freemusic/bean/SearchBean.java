/*
 * Holds one search title, set through the constructor.
 */
package com.ly.freemusic.bean;

/**
 * Describe
 */
public class SearchBean {

    public String title;

    public SearchBean(String title) {
        this.title = title;
    }

}
