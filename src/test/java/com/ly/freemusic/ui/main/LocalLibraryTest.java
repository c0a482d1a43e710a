/*
 * Opens each of the four pages of the local library: songs, albums, artists and folders. It checks
 * how many entries each page lists and what tapping a row opens. Casting top() to the expected
 * screen also acts as an assertion, since a wrong screen throws.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.design.widget.CollapsingToolbarLayout;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.AlbumBean;
import com.ly.freemusic.bean.FolderBean;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.ui.adapter.BaseAdapter;

import org.junit.Test;

import java.util.List;

public class LocalLibraryTest extends AppTest {

    @Test
    public void songsPageListsTheLibraryAndTappingARowPlaysIt() {
        launch(true);
        RecyclerView songs = libraryPage(0);
        List<MusicInfoBean> data = ((BaseAdapter) songs.getAdapter()).getData();
        assertEquals(8, data.size());
        // Row 0 is the shuffle header, row 1 the ad.
        assertNotNull(row(songs, 1).findViewById(R.id.native_ad_view));
        // The songs list has two leading rows, so row 3 is data index 3 - 2 = 1, and that song
        // becomes the one playing.
        click(row(songs, 3));
        assertEquals(data.get(1).path, PlayListManager.getInstance().getPlayingMusicInfo().path);
        assertTrue(ServiceManager.getInstance().isPlaying());
    }

    @Test
    public void albumOpensItsSongs() {
        launch(true);
        RecyclerView albums = libraryPage(1);
        List<AlbumBean> data = ((BaseAdapter) albums.getAdapter()).getData();
        // Five albums in the test library. The first one is titled as checked below and has two
        // songs.
        assertEquals(5, data.size());
        click(row(albums, 0));
        AlbumDetailFragment detail = (AlbumDetailFragment) top();
        assertEquals("City Lights", ((CollapsingToolbarLayout) detail.getView().findViewById(R.id.collapsingToolbarLayout)).getTitle());
        RecyclerView songs = detail.getView().findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseAdapter) songs.getAdapter()).getData().size());
    }

    @Test
    public void artistOpensItsSongsAndAlbumStrip() {
        launch(true);
        RecyclerView artists = libraryPage(2);
        click(row(artists, 0));
        ArtistDetailFragment detail = (ArtistDetailFragment) top();
        RecyclerView songs = detail.getView().findViewById(R.id.recyclerView);
        assertEquals(3, ((BaseAdapter) songs.getAdapter()).getData().size());
        // The artist screen's first row is not a song but a horizontal strip of that artist's
        // albums.
        RecyclerView strip = row(songs, 0).findViewById(R.id.horizontalRecyclerView);
        List<AlbumBean> albums = ((BaseAdapter) strip.getAdapter()).getData();
        assertEquals(2, albums.size());
        // Tapping the second album in the strip opens its own album detail screen.
        click(row(strip, 1));
        assertTrue(top() instanceof AlbumDetailFragment);
    }

    @Test
    public void folderOpensItsSongs() {
        launch(true);
        RecyclerView folders = libraryPage(3);
        List<FolderBean> data = ((BaseAdapter) folders.getAdapter()).getData();
        assertEquals(2, data.size());
        click(row(folders, 0));
        CommonSongListFragment list = (CommonSongListFragment) top();
        RecyclerView songs = list.getView().findViewById(R.id.recyclerView);
        assertEquals(3, ((BaseAdapter) songs.getAdapter()).getData().size());
        // The folder's song list also places an ad at row 1, as the songs page does.
        assertNotNull(row(songs, 1).findViewById(R.id.native_ad_view));
    }
}
