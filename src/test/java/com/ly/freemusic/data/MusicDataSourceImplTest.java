/*
 * Exercises the music database singleton through three areas: playlist names and their song links,
 * favourites, and recently played songs. Saves return a positive row id, or -1 when the row
 * already exists. Reads come back as observables and are taken with blockingFirst.
 */
package com.ly.freemusic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class MusicDataSourceImplTest extends AppTest {
    private MusicDataSourceImpl data;

    /**
     * Title equals path so each bean is easy to tell apart, and the path is what the favourite and
     * recent-play checks compare.
     */
    private static MusicInfoBean song(String path) {
        MusicInfoBean song = new MusicInfoBean();
        song.title = path;
        song.path = path;
        return song;
    }

    @Before
    public void open() {
        data = MusicDataSourceImpl.getInstance(MusicApp.mContext);
    }

    @Test
    public void playlistNamesAndSongsAreKeptOnce() {
        assertTrue(data.savePlayList(new PlayListTitleBean("Gym")) > 0);
        assertEquals(-1, data.savePlayList(new PlayListTitleBean("Gym")));

        PlayListTitleBean gym = data.getAllPlayListName().blockingFirst().get(0);
        assertTrue(data.savePlayListAndMusic(gym, song("/music/a.mp3")) > 0);
        assertEquals(-1, data.savePlayListAndMusic(gym, song("/music/a.mp3")));
        assertEquals(1, data.getSongCountByPlayListTitleId(gym.id));

        assertEquals(1, data.updatePlayListName("Run", String.valueOf(gym.id)));
        assertEquals("Run", data.getAllPlayListName().blockingFirst().get(0).name);

        // Both the name row and its song links are deleted, after which the song count for that id
        // reads 0.
        data.deletePlayListName(String.valueOf(gym.id));
        data.deletePlayListJunction(String.valueOf(gym.id));
        assertTrue(data.getAllPlayListName().blockingFirst().isEmpty());
        assertEquals(0, data.getSongCountByPlayListTitleId(gym.id));
    }

    @Test
    public void favouritesGoByPath() {
        MusicInfoBean song = song("/music/b.mp3");
        assertFalse(data.isFavorite(song));
        data.saveFavorite(song);
        // A new bean that shares only the path still counts as a favourite, so the same object is
        // not needed.
        assertTrue(data.isFavorite(song("/music/b.mp3")));
        assertEquals(1, data.getFavoriteCount());
        data.removeFavorite("/music/b.mp3");
        assertFalse(data.isFavorite(song));
    }

    @Test
    public void recentPlayKeepsOneRowPerPathNewestLast() {
        data.saveRecentPlay(song("/music/a.mp3"));
        data.saveRecentPlay(song("/music/b.mp3"));
        // Playing a.mp3 again still leaves two rows, with a.mp3 moved to the end, so the list runs
        // oldest first.
        data.saveRecentPlay(song("/music/a.mp3"));
        List<MusicInfoBean> recent = data.getRecentPlays().blockingFirst();
        assertEquals(2, recent.size());
        assertEquals("/music/a.mp3", recent.get(1).path);
    }
}
