/*
 * Full-screen player activity whose only job is to host MusicPlayerFragment in content_frame.
 */
package com.ly.freemusic.ui.main;

import android.os.Bundle;

import com.ly.freemusic.R;
import com.ly.freemusic.base.BaseActivity;

/**
 * The full player: hosts MusicPlayerFragment.
 */
public class MusicPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new MusicPlayerFragment(), "musicPlayerFragment")
                    .commit();
        }
    }
}
