/*
 * Exercises playback end to end. A song tapped in the library plays through the mini player, the
 * service and the notification, is saved as the last song and counted in recent plays, and comes
 * back paused on the next start. Other tests drive the queue popup, the full player with its seek
 * bar, favourite button and add-to-playlist menu, and activity recreation. They also cover the
 * service's answers to notification intents, binding, destruction, noisy audio and phone calls.
 * Most tests begin with playFirstSong, which keeps the library's data in songs, so later
 * expectations name songs by index in library order.
 */
package com.ly.freemusic.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ly.freemusic.AppTest;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.LocalSongsDataSourceImpl;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.PlayListManager;
import com.ly.freemusic.manager.ServiceManager;
import com.ly.freemusic.manager.constant.MusicModel;
import com.ly.freemusic.manager.constant.PlayConstants.PlayActionConstants;
import com.ly.freemusic.manager.constant.PlayStatus;
import com.ly.freemusic.service.IPlayService;
import com.ly.freemusic.ui.adapter.BaseAdapter;
import com.ly.freemusic.ui.widget.MusicProgressView;
import com.ly.freemusic.util.GsonUtils;
import com.ly.freemusic.util.PreferencesUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class PlaybackTest extends AppTest {
    /**
     * Holds the library adapter's own data list, so an index here is the song's position in that
     * list, not its row.
     */
    private List<MusicInfoBean> songs;

    /**
     * Starts the app and taps the first song of the library.
     */
    private void playFirstSong() {
        launch(true);
        RecyclerView list = libraryPage(0);
        songs = ((BaseAdapter) list.getAdapter()).getData();
        // Row 2 plays songs.get(0): the first two rows of the library list come before the songs,
        // so row n shows data n-2.
        click(row(list, 2));
    }

    /**
     * A text of the mini player, or of the My page's counts.
     */
    private String text(int id) {
        View miniPlayer = activity.findViewById(R.id.quickcontrols_container);
        // The mini player is searched first, so an id that also appears elsewhere, such as
        // title_TextView, resolves to its copy; ids it lacks fall back to the whole activity,
        // which is how the My page counts are read.
        View view = miniPlayer.findViewById(id) != null ? miniPlayer.findViewById(id) : activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private View miniPlayer(int id) {
        return activity.findViewById(R.id.quickcontrols_container).findViewById(id);
    }

    private int image(View view) {
        // Icons are compared by the resource id the drawable was created from, which Robolectric's
        // shadow records; the play, pause and favourite states are all checked this way.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedSongPlaysInTheMiniPlayerAndIsRemembered() {
        playFirstSong();
        assertTrue(ServiceManager.getInstance().isPlaying());
        assertEquals("Morning Light", text(R.id.title_TextView));
        assertEquals("Nova Lane", text(R.id.singer_TextView));
        assertEquals(R.drawable.play_rdi_btn_pause, image(miniPlayer(R.id.play_imageView)));
        // One tap counts as one recent play, and the My page shows it as "1 song".
        assertEquals(1, MusicDataSourceImpl.getInstance(MusicApp.mContext).getRecentPlayCount());
        assertEquals("1 song", text(R.id.recent_play_count_TextView));
        // The last song is kept as JSON in preferences; its path must be the first library song's
        // path.
        String json = PreferencesUtility.getInstance(MusicApp.mContext).getMusicJson();
        assertEquals(songs.get(0).path, GsonUtils.getObject(json, MusicInfoBean.class).path);

        // Three seconds of looper time must move the progress view above zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((MusicProgressView) activity.findViewById(R.id.music_progress)).getProgress() > 0);

        // The same button toggles: tapping it while playing pauses playback and swaps the icon to
        // play.
        click(miniPlayer(R.id.play_imageView));
        assertFalse(ServiceManager.getInstance().isPlaying());
        assertEquals(R.drawable.play_rdi_btn_play, image(miniPlayer(R.id.play_imageView)));

        // Next moves to songs.get(1) even while paused, and previous through ServiceManager
        // returns to songs.get(0).
        click(activity.findViewById(R.id.skip_next_imageView));
        assertEquals(songs.get(1).title, text(R.id.title_TextView));
        ServiceManager.getInstance().previous();
        run();
        assertEquals(songs.get(0).title, text(R.id.title_TextView));
    }

    @Test
    public void lastSongIsRestoredPausedAtStart() {
        // Storage is granted and the host started before launch, so the library can be read and
        // the saved song written before the app starts.
        grantStorage();
        startHost();
        MusicInfoBean saved = new MusicInfoBean();
        saved.title = "Harbor Nights";
        saved.singer = "Neon Harbor";
        // The saved song takes library song 2's path. On start the queue must then be all eight
        // library songs at position 2, showing the saved title without playing.
        saved.path = LocalSongsDataSourceImpl.getInstance().getSongs().blockingFirst().get(2).path;
        PreferencesUtility.getInstance(MusicApp.mContext).setMusicJson(GsonUtils.createJsonString(saved));
        launch(true);
        assertEquals("Harbor Nights", text(R.id.title_TextView));
        assertEquals(2, PlayListManager.getInstance().getPosition());
        assertEquals(8, PlayListManager.getInstance().getList().size());
        assertFalse(ServiceManager.getInstance().isPlaying());
    }

    @Test
    public void queuePopupRemovesJumpsClearsAndSavesTheMode() {
        playFirstSong();
        click(activity.findViewById(R.id.play_list_imageView));
        // The queue opens as a PopupWindow, taken from Robolectric's record of the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        RecyclerView queue = view.findViewById(R.id.recyclerView);
        assertEquals(8, queue.getAdapter().getItemCount());

        // Deleting the playing entry at row 0 shrinks the queue from 8 to 7 and makes the next
        // song current, in the manager and in the mini player.
        click(row(queue, 0).findViewById(R.id.delete_ImageView));
        assertEquals(7, PlayListManager.getInstance().getList().size());
        assertEquals(songs.get(1).title, PlayListManager.getInstance().getPlayingMusicInfo().title);
        assertEquals(songs.get(1).title, text(R.id.title_TextView));

        // After that removal every entry moved up by one, so queue row 3 now holds library song 4;
        // this list has no header rows.
        click(row(queue, 3));
        assertEquals(songs.get(4).title, text(R.id.title_TextView));

        // One tap changes the mode to REPEAT_CURRENT, which is saved in preferences as 1 and named
        // in the popup's label.
        click(view.findViewById(R.id.iv_play_mode));
        assertEquals(MusicModel.REPEAT_CURRENT, PlayListManager.getInstance().musicModel);
        assertEquals(1, PreferencesUtility.getInstance(MusicApp.mContext).getMusicModel());
        assertEquals(activity.getString(R.string.repeat_current), ((TextView) view.findViewById(R.id.tv_play_mode)).getText().toString());

        click(view.findViewById(R.id.clear_all));
        assertEquals(0, queue.getAdapter().getItemCount());
    }

    @Test
    public void fullPlayerShowsTimesSeeksAndTogglesFavourite() {
        playFirstSong();
        // Tapping the mini player starts MusicPlayerActivity. Robolectric only records the intent,
        // so the activity is built from it by hand.
        click(activity.findViewById(R.id.root_RelativeLayout));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
        run();
        assertEquals("Morning Light", ((TextView) player.findViewById(R.id.song_name_textView)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds the duration shows 3:35, which is 215000 ms, the length registered for
        // this song.
        assertEquals("3:35", ((TextView) player.findViewById(R.id.music_duration)).getText().toString());

        SeekBar seekBar = player.findViewById(R.id.play_seek);
        // Progress 500 must seek to 107500 ms, half of 215000, so the bar runs from 0 to 1000; the
        // 1000 ms tolerance allows for playback moving on.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        run();
        assertEquals(107500, ServiceManager.getInstance().getCurrentPosition(), 1000);

        // One tap must change the stored favourite state, the icon and the My page count together.
        click(player.findViewById(R.id.playing_fav));
        assertTrue(MusicDataSourceImpl.getInstance(MusicApp.mContext).isFavorite(songs.get(0)));
        assertEquals(R.drawable.play_icn_loved_prs, image(player.findViewById(R.id.playing_fav)));
        assertEquals("1 song", text(R.id.favorite_count_TextView));

        // The next song's favourite state and menu follow it.
        click(player.findViewById(R.id.playing_next));
        // songs.get(1) is not a favourite, so the icon must go back to the unloved one.
        assertEquals(R.drawable.play_rdi_icn_love, image(player.findViewById(R.id.playing_fav)));
        // The playlist is created first so the add-to-playlist dialog has an entry to pick.
        MusicDataSourceImpl.getInstance(MusicApp.mContext).savePlayList(new PlayListTitleBean("Chill"));
        pick(player.findViewById(R.id.playing_more), R.id.popup_song_addto_playlist);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's list gets no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        dialog.getRecyclerView().measure(0, 0);
        dialog.getRecyclerView().layout(0, 0, 300, 600);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        run();
        // The song added to the playlist is songs.get(1), the one now playing, not the first song.
        assertEquals(songs.get(1).path, MusicDataSourceImpl.getInstance(MusicApp.mContext).getPlayListById("1").blockingFirst().get(0).path);
    }

    @Test
    public void favouriteWithNoSongPlayingChangesNothing() {
        launch(true);
        // Built with no intent and before any song plays; tapping favourite must then leave the
        // icon unloved.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        run();
        click(player.findViewById(R.id.playing_fav));
        assertNotEquals(R.drawable.play_icn_loved_prs, image(player.findViewById(R.id.playing_fav)));
    }

    @Test
    public void screenMadeAgainKeepsOneOfEachFragmentAndThePlayingSong() {
        playFirstSong();
        // A second MainActivity is built and recreated. The fragment count shows whether restoring
        // added copies: MainFragment and ControlFragment instances must total two.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        run();
        controller.recreate();
        run();
        activity = controller.get();
        int screens = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            screens += fragment instanceof MainFragment || fragment instanceof ControlFragment ? 1 : 0;
        }
        assertEquals(2, screens);
        assertTrue(ServiceManager.getInstance().isPlaying());
        assertEquals(R.drawable.play_rdi_btn_pause, image(miniPlayer(R.id.play_imageView)));
        // After recreation the library entry must still open the LocalMusicFragment.
        click(activity.findViewById(R.id.library_view));
        assertTrue(top() instanceof LocalMusicFragment);
    }

    @Test
    public void favouritesAndRecentPlaysListThePlayedSongs() {
        playFirstSong();
        click(miniPlayer(R.id.skip_next_imageView));
        // The favourite is saved straight through the data source, so only songs.get(1) is listed.
        // Recent plays lists the newest first: songs.get(1) above songs.get(0).
        MusicDataSourceImpl.getInstance(MusicApp.mContext).saveFavorite(songs.get(1));
        activity.onBackPressed();
        run();
        click(activity.findViewById(R.id.favorite_view));
        RecyclerView favourites = top().getView().findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseAdapter) favourites.getAdapter()).getData().size());
        activity.onBackPressed();
        run();
        click(activity.findViewById(R.id.recent_play_view));
        RecyclerView recent = top().getView().findViewById(R.id.recyclerView);
        List<MusicInfoBean> played = ((BaseAdapter) recent.getAdapter()).getData();
        assertEquals(songs.get(1).title, played.get(0).title);
        assertEquals(songs.get(0).title, played.get(1).title);
    }

    @Test
    public void notificationActionsReachTheService() {
        playFirstSong();
        // The foreground notification recorded for MusicService must name the playing song.
        Notification notification = shadowOf(host.getMusicService()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Morning Light", shadowOf(notification).getContentTitle().toString());
        // The notification buttons must be in this order, so index 2 below is next and index 3 is
        // dismiss.
        String[] actions = {PlayActionConstants.ACTION_PREVIOUS, PlayActionConstants.ACTION_PLAY,
                PlayActionConstants.ACTION_NEXT, PlayActionConstants.ACTION_DISMISS};
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], shadowOf(notification.actions[i].actionIntent).getSavedIntent().getAction());
        }
        send(notification.actions[2]);
        assertEquals(songs.get(1).title, text(R.id.title_TextView));
        send(notification.actions[3]);
        // Dismiss must set the status to DISMISS and stop playback.
        assertEquals(PlayStatus.DISMISS, ServiceManager.getInstance().getStatus());
        assertFalse(ServiceManager.getInstance().isPlaying());
    }

    @Test
    public void pauseIntentBoundContinueAndStoppedServiceReachThePlayer() {
        playFirstSong();
        ServiceManager.getInstance().pause();
        run();
        assertFalse(ServiceManager.getInstance().isPlaying());
        // The binder from onBind is used directly as IPlayService, without ServiceManager;
        // continuePlay must resume after the pause.
        IPlayService service = (IPlayService) host.getMusicService().onBind(new Intent());
        service.continuePlay();
        assertTrue(service.isPlaying());
        assertEquals(PlayStatus.PLAY, service.getStatus());
        // onDestroy is called directly, and afterwards the same binder must report that nothing is
        // playing.
        host.getMusicService().onDestroy();
        assertFalse(service.isPlaying());
    }

    /**
     * Fires the button's PendingIntent as a tap would, then runs the app so its effect shows
     * before the caller checks.
     */
    private void send(Notification.Action action) {
        try {
            action.actionIntent.send();
        } catch (Exception e) {
            // send throws a checked exception, wrapped here so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
        run();
    }

    @Test
    public void unpluggedHeadphonesAndPhoneCallsPause() {
        playFirstSong();
        Context context = RuntimeEnvironment.getApplication();
        // The noisy-audio broadcast, as when headphones are unplugged, must pause playback and
        // show the play icon.
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        run();
        assertFalse(ServiceManager.getInstance().isPlaying());
        assertEquals(R.drawable.play_rdi_btn_play, image(miniPlayer(R.id.play_imageView)));

        click(miniPlayer(R.id.play_imageView));
        assertTrue(ServiceManager.getInstance().isPlaying());
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The call state is set on the telephony shadow before the broadcast, so the receiver
        // reads ringing and pauses; going idle afterwards must resume playback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        run();
        assertFalse(ServiceManager.getInstance().isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        run();
        assertTrue(ServiceManager.getInstance().isPlaying());
    }
}
