/*
 * Builds a MusicInfoBean from the cursor's current row: column 1 becomes purchase_title, column 2
 * the username, and column 3 the purchase_url only when it is non-null.
 */
package com.ly.freemusic.util;

import android.database.Cursor;

import com.ly.freemusic.bean.MusicInfoBean;

public class LocalMusicUtils {

    public static MusicInfoBean getAllSong(Cursor c) {
        MusicInfoBean music;
        music = new MusicInfoBean();
        music.purchase_title = c.getString(1);
        music.user.username = c.getString(2);
        if (c.getString(3) != null) {
            music.purchase_url = c.getString(3);
        }
        return music;
    }
}
