/*
 * Subclasses BaseAdapter with only a constructor that hands the context to the parent.
 */
package com.ly.freemusic.ui.adapter;

import android.content.Context;

public class SongsAdapter extends BaseAdapter {
    public SongsAdapter(Context context) {
        super(context);
    }
}
