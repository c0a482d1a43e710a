/*
 * Pairs an integer tag with a title, both set by the constructor.
 */
package com.ly.freemusic.bean;

/**
 * Describe
 */

public class CommonBean {
    public int tag;
    public String title;

    public CommonBean(int tag, String title) {
        this.tag = tag;
        this.title = title;
    }
}
