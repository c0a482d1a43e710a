package com.ly.freemusic.base;

import android.support.v4.app.Fragment;

import com.ly.freemusic.listener.OnAddFragmentListener;

/**
 * Describe Base Fragment: holds the listener through which a screen asks to push another.
 */
public class BaseFragment extends Fragment {

    public OnAddFragmentListener mOnAddFragmentListener;

    public void setOnAddFragmentListener(OnAddFragmentListener onAddFragmentListener) {
        this.mOnAddFragmentListener = onAddFragmentListener;
    }
}
