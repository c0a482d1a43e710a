/*
 * Displays one track's artwork as a circle that spins continuously while the fragment is started.
 * setData must be called before the view is built, because onActivityCreated reads the track's
 * artwork_url. onStart cancels any running spin and starts a new one, and onDestroy cancels it.
 */
package com.ly.freemusic.ui.main;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseFragment;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.ImageLoaderManager;

import java.lang.ref.WeakReference;

public class LoopMusicFragment extends BaseFragment {

    private View view;

    private MusicInfoBean musicInfoBean;
    /**
     * Holds the strong reference to the current animator. The WeakReference below is read once at
     * creation and not used after that.
     */
    private ObjectAnimator animator;
    private WeakReference<ObjectAnimator> animatorWeakReference;
    public void setData(MusicInfoBean musicInfoBean) {
        this.musicInfoBean = musicInfoBean;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started in onStart, so the rotation begins each time the fragment becomes visible. The
        // previous rotation is cancelled first.
        stopAnimator();
        startAnimator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_loop_music, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        ImageView logo_ImageView = (ImageView)view.findViewById(R.id.logo_ImageView);
        // Throws if setData has not been called, since musicInfoBean is dereferenced here.
        ImageLoaderManager.imageLoaderCircleBitmap(logo_ImageView, R.mipmap.icon_loading_default,musicInfoBean.artwork_url);
    }

    private void startAnimator() {
        // Rotates the fragment's root view from 0 to 360 degrees. With a 25000 ms duration and a
        // linear interpolator, the view turns at a steady 14.4 degrees per second.
        animatorWeakReference = new WeakReference<>(ObjectAnimator.ofFloat(getView(), "rotation", new float[]{0.0F, 360.0F}));
        animator = animatorWeakReference.get();
        // Integer.MAX_VALUE repeats keep it spinning for as long as the view is shown.
        animator.setRepeatCount(Integer.MAX_VALUE);
        animator.setDuration(25000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private void stopAnimator() {
        // Nulling the field after cancel makes repeated calls, in onStart and then onDestroy,
        // harmless.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimator();
    }
}
