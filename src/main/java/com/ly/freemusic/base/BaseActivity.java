/*
 * Base activity that removes the window title and, on Lollipop and later, lets content draw behind
 * a transparent status bar. Subclasses get both by calling super.onCreate first.
 */
package com.ly.freemusic.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

/**
 * Describe Base Activity
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any content view is set, so subclasses should call setContentView
        // only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTranslucentBar();
    }

    /**
     * 透明状态栏
     */
    public void setTranslucentBar() {
        // setStatusBarColor exists only from API 21, so older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
