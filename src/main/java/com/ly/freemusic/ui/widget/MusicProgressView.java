/*
 * Paints an accent-coloured rectangle from the left edge, whose width is the played fraction of
 * the view's width. setProgress stores the position and length and triggers a redraw, and reset
 * clears both.
 */
package com.ly.freemusic.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ly.freemusic.R;

/**
 * A thin bar showing how far the playing track has got.
 */
public class MusicProgressView extends View {
    private final Paint mPaint = new Paint();
    private long mCurrent;
    private long mDuration;

    public MusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setProgress(long current, long duration) {
        mCurrent = current;
        mDuration = duration;
        invalidate();
    }

    public void reset() {
        setProgress(0, 0);
    }

    public float getProgress() {
        // A zero or negative duration draws nothing, and the fraction is capped at 1, so 90 s into
        // a 60 s track fills the bar exactly and not beyond.
        return mDuration > 0 ? Math.min(1f, (float) mCurrent / mDuration) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * getProgress(), getHeight(), mPaint);
    }
}
