/*
 * Sets every page inside its single child to the view's own width, then starts scrolled to the
 * right page. When a touch is lifted or cancelled below half the width, onOpen goes to the
 * listener; otherwise the view animates back to the right page.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A two-page horizontal slider: a blank page on the left, the content on the right. Sliding the
 * content more than half way to the right opens it; less springs back.
 */
public class SlidingScrollView extends HorizontalScrollView {
    private OnOpenListener mOnOpenListener;

    public SlidingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        mOnOpenListener = onOpenListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Expects exactly one child, a ViewGroup that holds the pages.
        ViewGroup pages = (ViewGroup) getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).getLayoutParams().width = w;
        }
        pages.requestLayout();
        // Posted so that the scroll runs after the layout requested above, once the content is
        // wide enough to scroll to x equal to the width.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(getWidth(), 0);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // With a width of 400, releasing at scrollX 150 opens the content, while releasing at
            // 250 springs back to 400.
            if (getScrollX() < getWidth() / 2) {
                if (mOnOpenListener != null) {
                    mOnOpenListener.onOpen();
                }
            } else {
                smoothScrollTo(getWidth(), 0);
            }
        }
        return handled;
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
