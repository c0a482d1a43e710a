/*
 * Shows a round cover image inside an inflated layout and spins the whole view while it is
 * attached to a window. All three constructors inflate the layout and find the image view, and
 * setPath loads a picture into that view. Attaching starts a new rotation animator; detaching
 * cancels it and drops the reference.
 */
package com.ly.freemusic.ui.widget.looping;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ly.freemusic.R;
import com.ly.freemusic.manager.ImageLoaderManager;

import java.lang.ref.WeakReference;

public class RotationLayout extends RelativeLayout {
    private View view;// RotationLayout 的 setContentView
    private ImageView logo_ImageView;// 确定这是唱片的背景
    private ObjectAnimator animator;
    private WeakReference<ObjectAnimator> animatorWeakReference;

    public RotationLayout(Context context) {
        super(context);
        initView();
    }

    public RotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RotationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setPath(String path) {
        ImageLoaderManager.imageLoaderCircleBitmap(logo_ImageView, R.mipmap.icon_loading_default, path);
    }

    /**
     * 加载布局，旋转的是整个布局View
     */
    private void initView() {
        // Because attachToRoot is true, inflate returns the root, so view is this layout itself
        // and the rotation below turns the entire view, not just the image.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_rotation, this, true);
        logo_ImageView = (ImageView) view.findViewById(R.id.logo_ImageView);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    /**
     * 开启唱片的动画
     */
    private void startAnimator() {

        // A new animator is built on every attach, so after a detach and reattach the rotation
        // starts again at 0 degrees.
        animatorWeakReference = new WeakReference<ObjectAnimator>(ObjectAnimator.ofFloat(view, "rotation", 0, 360));//设置旋转方向
        animator = animatorWeakReference.get();
        animator.setRepeatCount(Integer.MAX_VALUE);
        // One full turn takes 25 seconds at constant speed and repeats Integer.MAX_VALUE times.
        animator.setDuration(25 * 1000);
        animator.setInterpolator(new LinearInterpolator()); //匀速旋转
        animator.start();
    }

    /**
     * 停止播放动画
     */
    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
