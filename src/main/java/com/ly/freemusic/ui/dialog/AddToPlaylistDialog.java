/*
 * Shows the user's playlists in a list dialog so one song can be added to one of them, with a
 * "Create" entry placed first. setData must run before the dialog is built, because onCreateDialog
 * makes its labels from the entries setData fills. Picking row 0 opens CreatePlaylistDialog for
 * the same song. Any other row saves the song into that playlist through MusicDataSourceImpl and,
 * unless the save returns a negative value, posts PLAYLIST_COUNT on EventBus.
 */
package com.ly.freemusic.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.MusicInfoBean;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.constant.CountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddToPlaylistDialog extends DialogFragment {

    /**
     * The "Create" entry sits at index 0 and the supplied playlists follow, so a dialog position
     * can be used directly as an index here.
     */
    private List<PlayListTitleBean>  items = new ArrayList<>();
    private MusicInfoBean musicInfoBean;

    public static AddToPlaylistDialog newInstance ()
    {
        return new AddToPlaylistDialog();
    }

    public AddToPlaylistDialog setData(List<PlayListTitleBean> data,
                                       MusicInfoBean musicInfoBean) {
        // Each call adds to what is already here rather than replacing it.
        items.addAll(data);
        // Inserting at 0 shifts every playlist up by one, e.g. playlists A, B become Create, A, B.
        items.add(0, new PlayListTitleBean("Create",0));

        this.musicInfoBean = musicInfoBean;
        return this;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        // Prepare the prompts array
        CharSequence[] chars = new CharSequence[items.size()];
        // Labels are copied in the same order as items, so the index onSelection receives matches
        // items.
        for (int i = 0; i < items.size(); i++) {
            chars[i] = items.get(i).name;
        }

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.add_to_playlist)
                .items(chars)
                .itemsCallback(new MaterialDialog.ListCallback()
                {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
                    {
                        // Index 0 is always the "Create" entry inserted by setData.
                        if (which == 0) {
                            //创建播放列表对话框
                            CreatePlaylistDialog.newInstance(musicInfoBean)
                                    .show(getActivity().getSupportFragmentManager(),
                                            "create_playlist");
                        } else {
                            // With items Create, A, B, a tap on which = 2 saves the song into B.
                            long savedStatus = MusicDataSourceImpl
                                    .getInstance(MusicApp.mContext)
                                    .savePlayListAndMusic(items.get(which), musicInfoBean);
                            // A negative return counts as a failed save, so no count event is
                            // posted; zero and above count as success.
                            if (savedStatus < 0) {
                                Toast.makeText(getContext(), "Add failed", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "Add success", Toast.LENGTH_SHORT).show();
                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                            }
                        }

                        // Runs in both branches; the create dialog is shown on its own, so it
                        // stays open after this list closes.
                        dialog.dismiss();
                    }
                })
                .build();
    }
}
