/*
 * Tests the play-queue singleton's song order: next and previous in each play mode, shuffle
 * coverage including queued songs, which song stays playing after a removal, and where play-next
 * inserts. The test songs are beans whose title and path differ only by index.
 */
package com.ly.freemusic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ly.freemusic.AppTest;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.manager.constant.MusicModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayListManagerTest extends AppTest {

    private static List<MusicInfoBean> songs(int count) {
        List<MusicInfoBean> songs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MusicInfoBean song = new MusicInfoBean();
            song.title = "song" + i;
            song.path = "/music/" + i + ".mp3";
            songs.add(song);
        }
        return songs;
    }

    @Test
    public void nextWrapsPreviousStopsAtTheStartRepeatOneStays() {
        // Starting on the last of three songs, next wraps to song0; previous from song0 stays on
        // song0; and in repeat-current mode, next returns the same song.
        PlayListManager manager = PlayListManager.getInstance().setList(songs(3), 2);
        assertEquals("song0", manager.getNextMusicInfo().title);
        assertEquals("song0", manager.getPreviousMusicInfo().title);
        manager.setMusicModel(MusicModel.REPEAT_CURRENT);
        assertEquals("song0", manager.getNextMusicInfo().title);
    }

    @Test
    public void shuffleVisitsEverySongOnce() {
        PlayListManager manager = PlayListManager.getInstance().setList(songs(5), 0);
        manager.setMusicModel(MusicModel.SHUFFLE_ALL);
        Set<String> played = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            // Five next calls over five songs must give five distinct titles, so no song repeats
            // before all have played.
            played.add(manager.getNextMusicInfo().title);
        }
        assertEquals(5, played.size());
    }

    @Test
    public void shuffleAlsoPlaysTheSongsQueuedAfterIt() {
        PlayListManager manager = PlayListManager.getInstance().setList(songs(4), 0);
        manager.setMusicModel(MusicModel.SHUFFLE_ALL);
        // song4 comes from a separate list and is queued after shuffle was turned on, so shuffle
        // must still reach it within the five picks.
        manager.addToPlayQueue(songs(5).get(4));
        Set<String> played = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            played.add(manager.getNextMusicInfo().title);
        }
        assertEquals(5, played.size());
    }

    @Test
    public void removingMovesThePlayingSongAlong() {
        startHost();
        PlayListManager manager = PlayListManager.getInstance().setList(songs(4), 1);
        // The playing song1 at index 1 is removed, so play moves to song2, which now sits at index
        // 1; removing index 0 before it then keeps song2 playing.
        manager.removeItem(1);
        assertEquals("song2", manager.getPlayingMusicInfo().title);
        assertTrue(manager.getPlayingMusicInfo().isPlaying);
        manager.removeItem(0);
        assertEquals("song2", manager.getPlayingMusicInfo().title);
        // With the list now [song2, song3] and song3 playing, removing song3 leaves song2 playing.
        manager.setPosition(1);
        manager.removeItem(1);
        assertEquals("song2", manager.getPlayingMusicInfo().title);
    }

    @Test
    public void playNextGoesRightAfterTheCurrentSong() {
        PlayListManager manager = PlayListManager.getInstance().setList(songs(3), 0);
        MusicInfoBean next = songs(1).get(0);
        next.title = "next";
        manager.addToPlayNext(next);
        assertEquals("next", manager.getList().get(1).title);
        // After the first insert the list is [song0, next, song1, song2], so position 3 is song2
        // and play-next places the song at index 4, right after it.
        manager.setPosition(3);
        manager.addToPlayNext(next);
        assertEquals("next", manager.getList().get(4).title);
    }
}
