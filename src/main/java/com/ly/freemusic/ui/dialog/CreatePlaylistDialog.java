/*
 * Asks for a playlist name and creates that playlist, adding one song to it when a song was given.
 * The song travels in a static field set by the two newInstance overloads, so it is shared by all
 * instances and the latest factory call decides which branch the input callback takes. With a song
 * the callback calls savePlayListAndMusic, without one it calls savePlayList. Either way a
 * negative row id shows "Add failed", and any other value shows "Add success" and posts
 * PLAYLIST_COUNT.
 */
package com.ly.freemusic.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.constant.CountEvent;

import org.greenrobot.eventbus.EventBus;

public class CreatePlaylistDialog extends DialogFragment {

    /**
     * Static, so its value outlives any single dialog; null means only an empty playlist is
     * created.
     */
    private static MusicInfoBean musicInfoBean = null;

    public static CreatePlaylistDialog newInstance()
    {
        // Cleared here so that a song left by an earlier newInstance(song) call is not attached to
        // a plain create.
        musicInfoBean = null;
        return new CreatePlaylistDialog();
    }

    public static CreatePlaylistDialog newInstance(MusicInfoBean musicInfoBean)
    {
        CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
        CreatePlaylistDialog.musicInfoBean = musicInfoBean;
        return createPlaylistDialog;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getContext())
                .title(R.string.create_new_playlist)
                .positiveText(R.string.create)
                .negativeText(R.string.cancel)
                .input(getString(R.string.playlist_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence text)
                    {
                        if (musicInfoBean != null) {
                            long rowId = MusicDataSourceImpl.getInstance(MusicApp.mContext)
                                    .savePlayListAndMusic(new PlayListTitleBean(text.toString()),
                                            musicInfoBean);

                            // Only a negative id is reported as failure; zero is treated as
                            // success.
                            if (rowId < 0 ) {
                                Toast.makeText(getContext(), "Add failed", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "Add success", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                            }
                        } else {
                            long rowId = MusicDataSourceImpl.getInstance(MusicApp.mContext)
                                    .savePlayList(new PlayListTitleBean(text.toString()));

                            if (rowId < 0 ) {
                                Toast.makeText(getContext(), "Add failed", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(), "Add success", Toast.LENGTH_LONG).show();
                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                            }
                        }
                    }
                })
                .build();
    }
}
