/*
 * Gives the toolbar a back-arrow navigation icon, and hands a tap on it to the hosting activity's
 * own back-press handling.
 */
package com.ly.freemusic.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.ly.freemusic.R;

/**
 * A screen's toolbar: its title and a back button that leaves the screen.
 */
public class CommonToolbar extends Toolbar {

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNavigationIcon(R.mipmap.icon_back);
        // The toolbar must be inflated with an Activity as its context, because the tap handler
        // casts the context to Activity.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }
}
