package com.ly.freemusic.listener;

import android.view.View;

/**
 * Asks the host to push a screen: tag is one of FragmentConstants, data what that screen shows.
 */
public interface OnAddFragmentListener {
    void onAddFragment(int tag, Object data, View view);
}
