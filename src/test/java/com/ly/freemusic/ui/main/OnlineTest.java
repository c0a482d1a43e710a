/*
 * Drives the app's online screens and checks what they list and play. It covers a typed search
 * whose result streams a track, a failing stream that moves to the next client id, the Hot index
 * with its song lists, grid and banner, and the charts with genre songs, artists and search from a
 * song's menu. The helpers read a list's rows through its BaseAdapter's data and wait until that
 * data is non-empty, because these lists fill only after the remote answer arrives. Later steps
 * act on whatever fragment top() returns, so the order of clicks and back presses decides which
 * screen each lookup reaches.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.ClientIdManager;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.ui.adapter.BaseAdapter;
import com.ly.freemusic.ui.main.artist.GenreArtistFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/**
 * Search, the Hot index, grids, song lists and charts against the web services' stand-in.
 */
public class OnlineTest extends AppTest {

    /**
     * Counts come from the adapter's data rather than from child views, so rows not laid out are
     * still counted; the cast means every list checked here must use a BaseAdapter.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseAdapter) list.getAdapter()).getData();
    }

    /**
     * Looked up again on every call from the current top fragment, so after navigation it returns
     * the new screen's list rather than an earlier one.
     */
    private RecyclerView list() {
        return top().getView().findViewById(R.id.recyclerView);
    }

    /**
     * The list of the screen on top, once the services have answered.
     */
    private RecyclerView loaded() {
        // A list that is still empty is treated as not yet answered, so a screen whose real answer
        // is empty is not something this helper can wait for.
        runUntil(() -> !data(list()).isEmpty());
        // list() is called again instead of reusing the lambda's list, so the result reflects the
        // top screen at the moment of return.
        return list();
    }

    /**
     * Selects a main tab by index and returns its list once filled; in these tests index 0 is the
     * Hot index and index 1 the charts.
     */
    private RecyclerView mainPage(int index) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        viewPager.setCurrentItem(index);
        // The page switch is processed before the page's view is searched, because the fragment's
        // view must exist before findViewById can reach its list.
        run();
        RecyclerView page = ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
        // The lambda waits on the one list found for this page, not on the top screen's list.
        runUntil(() -> !data(page).isEmpty());
        return page;
    }

    @SuppressWarnings("unchecked")
    private MusicInfoBean song(RecyclerView list, int index) {
        // Valid only for lists whose data are MusicInfoBean rows; the artists' name list, for
        // example, would fail this cast.
        return (MusicInfoBean) data(list).get(index);
    }

    @Test
    public void typedSearchFindsTracksThatPlayFromTheirStream() {
        launch(true);
        click(activity.findViewById(R.id.action_search));
        SearchFragment search = (SearchFragment) top();
        EditText keyword = search.getView().findViewById(R.id.search_EditText);
        // Searching with the field still empty must leave the results empty, and this is checked
        // before any keyword is typed.
        click(search.getView().findViewById(R.id.search_ImageView));
        assertTrue(data(list()).isEmpty());

        keyword.setText("NOVA");
        click(search.getView().findViewById(R.id.search_ImageView));
        RecyclerView results = loaded();
        assertEquals(2, data(results).size());
        assertEquals("Nova Lane", ((TextView) row(results, 0).findViewById(R.id.singer_TextView)).getText().toString());
        // The play count is shown in a shortened form, not as the raw number.
        assertEquals("2m", ((TextView) row(results, 0).findViewById(R.id.play_count_TextView)).getText().toString());

        click(row(results, 0));
        // Tapping a result plays the track's stream URL with the current client id added as a
        // query parameter, and the service must then report playing.
        assertEquals("https://api.soundcloud.com/tracks/1/stream?client_id=local-client-1",
                PlayListManager.getInstance().getPlayingMusicInfo().path);
        assertTrue(ServiceManager.getInstance().isPlaying());
    }

    @Test
    public void aStreamThatFailsMovesToTheNextClientId() {
        launch(true);
        // Opens a screen directly through the activity with the keyword "dub"; its first result
        // has media that fails shortly after it starts.
        activity.onAddFragment(1, "dub", null);
        run();
        RecyclerView results = loaded();
        click(row(results, 0));
        // One second of looper time lets the player reach the error that AppHost scheduled for
        // this stream, after which the client id must have advanced from the first id to the
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("local-client-2", ClientIdManager.getInstance().getCurrentClientId());
    }

    @Test
    public void hotIndexOpensSongListsAndGrids() {
        launch(true);
        RecyclerView index = mainPage(0);
        // The index has two rows: position 0 holds the banner, used in the next test, and position
        // 1 holds the playlists section.
        assertEquals(2, data(index).size());
        assertEquals("Hot Playlists", ((TextView) row(index, 1).findViewById(R.id.title_TextView)).getText().toString());

        // The playlists section holds its own horizontal list; tapping its second entry must open
        // a SongListFragment with two songs.
        RecyclerView strip = row(index, 1).findViewById(R.id.item_layout);
        click(row(strip, 1));
        assertTrue(top() instanceof SongListFragment);
        assertEquals(2, data(loaded()).size());
        assertEquals("Harbor Lights", song(list(), 0).title);
        // The back press and run() return to the index, so row(index, 1) is again a laid-out row
        // of that screen.
        activity.onBackPressed();
        run();

        // The section's "more" link opens a grid of three playlists; its third entry opens a list
        // whose toolbar shows that playlist's title.
        click(row(index, 1).findViewById(R.id.more_TextView));
        assertTrue(top() instanceof GridFragment);
        RecyclerView grid = loaded();
        assertEquals(3, data(grid).size());
        click(row(grid, 2));
        assertEquals("Quiet Hours", ((android.support.v7.widget.Toolbar) top().getView().findViewById(R.id.commonToolbar)).getTitle());
        assertEquals(2, data(loaded()).size());
    }

    @Test
    public void bannerOpensNewAndHotAndHotAlsoStandsAlone() {
        launch(true);
        RecyclerView index = mainPage(0);
        ViewPager banner = row(index, 0).findViewById(R.id.viewPager);
        // Tapping the banner's first page opens a list of four songs.
        click(banner.getChildAt(0));
        assertEquals(4, data(loaded()).size());
        activity.onBackPressed();
        run();

        // Opening type 14 directly must give a HotFragment on its own, listing two songs.
        activity.onAddFragment(14, null, null);
        run();
        assertTrue(top() instanceof HotFragment);
        assertEquals(2, data(loaded()).size());
    }

    @Test
    public void chartsOpenGenreTopSongsAndSearch() {
        launch(true);
        RecyclerView charts = mainPage(1);
        assertEquals(2, data(charts).size());
        click(row(charts, 0));
        assertTrue(top() instanceof GenreListFragment);
        click(row(list(), 1));
        assertTrue(top() instanceof GenreFragment);
        RecyclerView songs = loaded();
        assertEquals(2, data(songs).size());
        assertEquals("Pulse", song(songs, 0).title);
        assertEquals("Pulse Avenue", song(songs, 0).singer);

        // A chart song plays from the audio path of its feed entry, unlike a search result, whose
        // path is a stream URL carrying a client id.
        click(row(songs, 1));
        assertEquals("https://audio.itunes.example/dub.m4a", PlayListManager.getInstance().getPlayingMusicInfo().path);
        assertTrue(ServiceManager.getInstance().isPlaying());

        // The song menu's search item opens the search screen with the song title already typed,
        // and the search runs with one result.
        pick(row(songs, 0).findViewById(R.id.popup_menu), R.id.popup_song_search);
        assertEquals("Pulse", ((EditText) top().getView().findViewById(R.id.search_EditText)).getText().toString());
        assertEquals(1, data(loaded()).size());
    }

    @Test
    public void chartArtistsSearchByName() {
        launch(true);
        RecyclerView charts = mainPage(1);
        click(row(charts, 1).findViewById(R.id.artist_TextView));
        assertTrue(top() instanceof GenreArtistFragment);
        RecyclerView names = loaded();
        // The artist list's data are plain names, compared through the list's toString; tapping
        // the third name runs a search on it.
        assertEquals("[Iron Orchard, Static Rivers, Low Tide Kings]", data(names).toString());
        click(row(names, 2));
        RecyclerView results = loaded();
        assertEquals("Low Tide", song(results, 0).title);
    }
}
