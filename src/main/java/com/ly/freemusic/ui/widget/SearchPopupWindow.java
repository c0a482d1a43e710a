/*
 * Shows the search layout as a full-width, content-high popup that slides in with the bottom
 * animation style and takes focus and touches.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ly.freemusic.R;

/**
 * 描述:搜索弹框
 */

public class SearchPopupWindow extends PopupWindow {
    private Context context;
    private String title;

    /**
     * The context must be stored before initView runs, because initView inflates from the field
     * rather than from a parameter.
     */
    public SearchPopupWindow(Context context, String title) {
        this.context = context;
        this.title = title;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_search, null);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setAnimationStyle(R.style.bottomInStyle);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }
}
