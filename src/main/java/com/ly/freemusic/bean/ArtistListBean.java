/*
 * Wraps a plain list of strings under the field name list.
 */
package com.ly.freemusic.bean;

import java.util.List;

/**
 * Describe
 */

public class ArtistListBean {
    public List<String> list;
}
