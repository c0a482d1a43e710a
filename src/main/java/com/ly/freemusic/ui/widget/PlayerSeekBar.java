/*
 * Adds nothing to AppCompatSeekBar; it declares only the constructor used when inflating from
 * layout XML.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The full player's seek bar.
 */
public class PlayerSeekBar extends AppCompatSeekBar {

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
