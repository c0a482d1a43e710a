/*
 * Hosts MyFragment over the main screen next to the MyFragment2 page inside the main fragment. It
 * checks that both show the library count again after their views are rebuilt. Saving a playlist
 * and posting the playlist-count event must update both the open playlists screen and MyFragment's
 * count.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.constant.CountEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * MyFragment, the earlier form of the My page, hosted in the main screen.
 */
public class MyFragmentTest extends AppTest {

    @Test
    public void countsSongsAndOpensThePlaylistsScreen() {
        launch(true);
        MyFragment myFragment = new MyFragment();
        // With the activity as its listener, taps inside this fragment can push new screens.
        myFragment.setOnAddFragmentListener(activity);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, myFragment).commit();
        run();
        // A view made again for the same fragment (detach, attach) shows its counts again.
        Fragment myFragment2 = null;
        // Scans the main fragment's child pages for MyFragment2. The loop keeps the last match,
        // and null if there is none.
        for (Fragment page : activity.getSupportFragmentManager().findFragmentByTag("mainFragment").getChildFragmentManager().getFragments()) {
            myFragment2 = page instanceof MyFragment2 ? page : myFragment2;
        }
        for (Fragment fragment : new Fragment[]{myFragment, myFragment2}) {
            // Detach and attach run synchronously with commitNow, which destroys and rebuilds each
            // fragment's view before the count is read.
            fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
            run();
            assertEquals("8 songs", ((TextView) fragment.getView().findViewById(R.id.library_count_TextView)).getText().toString());
        }
        View view = myFragment.getView();

        click(view.findViewById(R.id.playlist_view));
        PlayListFragment playlists = (PlayListFragment) top();
        RecyclerView list = playlists.getView().findViewById(R.id.recyclerView);
        // No playlists exist yet.
        assertEquals(0, list.getAdapter().getItemCount());
        // The playlist is saved straight to the data source, so only the posted count event makes
        // the screens refresh.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).savePlayList(new PlayListTitleBean("Gym"));
        EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
        run();
        assertEquals(1, list.getAdapter().getItemCount());
        // One playlist is shown with the singular form.
        assertEquals("1 song", ((TextView) view.findViewById(R.id.playlist_count_TextView)).getText().toString());

        // Opening the new playlist shows its songs in the common song list screen.
        click(row(list, 0));
        assertTrue(top() instanceof CommonSongListFragment);
    }
}
