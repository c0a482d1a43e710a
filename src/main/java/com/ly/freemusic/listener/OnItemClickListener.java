package com.ly.freemusic.listener;

import android.view.View;

/**
 * A click on a list row, with the row's index in the adapter's data.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
