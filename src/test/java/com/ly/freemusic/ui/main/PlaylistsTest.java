/*
 * Covers the My page's playlists and the library song menu. Tests create a playlist from the
 * footer and refuse the same name twice. They rename, queue, open and delete a playlist from its
 * row, and they add a song to a playlist, the queue or play-next, delete its file and open its
 * album and artist. myPlaylists finds the My page list by walking up from library_view.
 * typeInDialog fills and confirms the latest MaterialDialog, so each call must follow the action
 * that shows that dialog.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.ui.adapter.BaseAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class PlaylistsTest extends AppTest {

    private RecyclerView myPlaylists() {
        // library_view sits two levels below the list, so two getParent calls reach the
        // RecyclerView; a change to that nesting breaks the cast.
        return (RecyclerView) activity.findViewById(R.id.library_view).getParent().getParent();
    }

    private void typeInDialog(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        run();
    }

    @SuppressWarnings("unchecked")
    private List<PlayListTitleBean> playlists() {
        // The data hold only playlists, while the item count also covers rows around them:
        // playlist 0 is row 1 and the footer is the last row.
        return ((BaseAdapter) myPlaylists().getAdapter()).getData();
    }

    @Test
    public void footerCreatesAPlaylistAndRefusesItsNameTwice() {
        launch(true);
        RecyclerView list = myPlaylists();
        // The last row is the footer, which opens the dialog for a new playlist name.
        click(row(list, list.getAdapter().getItemCount() - 1));
        typeInDialog("Road trip");
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlists().size());
        assertEquals("Road trip", playlists().get(0).name);

        click(row(list, list.getAdapter().getItemCount() - 1));
        typeInDialog("Road trip");
        // The same name a second time must be refused with the "Add failed" toast, leaving one
        // playlist.
        assertEquals("Add failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlists().size());
    }

    @Test
    public void playlistRowOpensRenamesQueuesAndDeletes() {
        grantStorage();
        startHost();
        MusicDataSourceImpl data = MusicDataSourceImpl.getInstance(MusicApp.mContext);
        List<MusicInfoBean> songs = LocalSongsDataSourceImpl.getInstance().getSongs().blockingFirst();
        // A playlist holding one song is saved before launch, so at start its row 1 must show "1
        // song".
        data.savePlayListAndMusic(new PlayListTitleBean("Gym"), songs.get(0));
        launch(true);
        RecyclerView list = myPlaylists();
        assertEquals("1 song", ((TextView) row(list, 1).findViewById(R.id.song_count_TextView)).getText().toString());

        pick(row(list, 1).findViewById(R.id.popup_menu), R.id.action_playlist_detail_rename);
        typeInDialog("Run");
        assertEquals("Run", playlists().get(0).name);

        pick(row(list, 1).findViewById(R.id.popup_menu), R.id.action_playlist_detail_add_to_queue);
        // Add-to-queue must append the playlist's song at the end of the queue.
        assertEquals(songs.get(0).path, PlayListManager.getInstance().getList().get(PlayListManager.getInstance().getList().size() - 1).path);

        click(row(list, 1));
        CommonSongListFragment playlist = (CommonSongListFragment) top();
        RecyclerView playlistSongs = playlist.getView().findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseAdapter) playlistSongs.getAdapter()).getData().size());
        activity.onBackPressed();
        run();

        pick(row(list, 1).findViewById(R.id.popup_menu), R.id.action_playlist_detail_delete);
        assertTrue(playlists().isEmpty());
        // Deleting the playlist must also drop its song entries: the count for title id 1 becomes
        // 0.
        assertEquals(0, data.getSongCountByPlayListTitleId(1));
    }

    @Test
    public void songRowPopupActsOnTheSong() {
        launch(true);
        // The playlist "Chill" gives the add-to-playlist dialog its entry at position 1, and the
        // song is then counted under title id 1.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).savePlayList(new PlayListTitleBean("Chill"));
        RecyclerView songs = libraryPage(0);
        List<MusicInfoBean> data = ((BaseAdapter) songs.getAdapter()).getData();
        MusicInfoBean first = data.get(0);

        pick(row(songs, 2).findViewById(R.id.popup_ImageView), R.id.popup_song_addto_playlist);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 300, 600);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        run();
        assertEquals("Add success", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MusicDataSourceImpl.getInstance(MusicApp.mContext).getSongCountByPlayListTitleId(1));

        pick(row(songs, 2).findViewById(R.id.popup_ImageView), R.id.popup_song_addto_queue);
        // Row 2 is added to the queue and row 3 set to play next. Queue index 0 must then be the
        // first song and index 1 data.get(1).
        pick(row(songs, 3).findViewById(R.id.popup_ImageView), R.id.popup_song_play_next);
        List<MusicInfoBean> queue = PlayListManager.getInstance().getList();
        assertEquals(first.path, queue.get(0).path);
        assertEquals(data.get(1).path, queue.get(1).path);

        // Deleting the song must remove its file and drop it from the adapter's data, 8 to 7, and
        // from the data source; row 2 then shows what was the second song.
        pick(row(songs, 2).findViewById(R.id.popup_ImageView), R.id.popup_song_delete);
        assertFalse(new File(first.path).exists());
        assertEquals(7, data.size());
        assertEquals(7, LocalSongsDataSourceImpl.getInstance().getSongs().blockingFirst().size());

        // The album and artist items must open the detail screens, with a back press between them
        // so the second menu is picked on the library list.
        pick(row(songs, 2).findViewById(R.id.popup_ImageView), R.id.popup_song_goto_album);
        assertTrue(top() instanceof AlbumDetailFragment);
        activity.onBackPressed();
        run();
        pick(row(songs, 2).findViewById(R.id.popup_ImageView), R.id.popup_song_goto_artist);
        assertTrue(top() instanceof ArtistDetailFragment);
    }
}
