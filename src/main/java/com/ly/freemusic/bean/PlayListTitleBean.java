/*
 * Playlist heading whose id defaults to -1 and whose count starts at 0. The three constructors set
 * name and id, name only, or neither.
 */
package com.ly.freemusic.bean;

import android.provider.BaseColumns;

/**
 * Describe:
 */
public class PlayListTitleBean implements BaseColumns {

    public String name;
    public int id = -1;
    public long count = 0;

    public PlayListTitleBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public PlayListTitleBean(String name) {
        this.name = name;
    }

    public PlayListTitleBean() {
    }

    @Override
    public String toString() {
        // count is left out of this string.
        return "PlayListTitleBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
