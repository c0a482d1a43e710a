/*
 * Asks for a new name and renames the playlist held in a static field set by
 * newInstance(titleBean). The input callback passes the typed text and the playlist's id, as a
 * string, to updatePlayListName. It posts PLAYLIST_COUNT only when the returned count is positive.
 * No message is shown either way, and when no playlist was set the typed name is ignored.
 */
package com.ly.freemusic.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ly.freemusic.MusicApp;
import com.ly.freemusic.R;
import com.ly.freemusic.bean.PlayListTitleBean;
import com.ly.freemusic.data.MusicDataSourceImpl;
import com.ly.freemusic.manager.constant.CountEvent;

import org.greenrobot.eventbus.EventBus;

public class RenameDialog extends DialogFragment {

    /**
     * Static and shared by all instances, so the most recent newInstance call decides which
     * playlist is renamed.
     */
    private static PlayListTitleBean titleBean = null;

    public static RenameDialog newInstance()
    {
        titleBean = null;
        return new RenameDialog();
    }

    public static RenameDialog newInstance(PlayListTitleBean titleBean)
    {
        RenameDialog renameDialog = new RenameDialog();
        RenameDialog.titleBean = titleBean;
        return renameDialog;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getContext())
                .title(R.string.rename)
                .positiveText(R.string.yes)
                .negativeText(R.string.cancel)
                .input(getString(R.string.playlist_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence text)
                    {
                        if (titleBean != null) {
                            int rowId = MusicDataSourceImpl.getInstance(MusicApp.mContext)
                                    .updatePlayListName(text.toString(), String.valueOf(titleBean.id));

                            // A result of zero means no row matched the id, so no event is posted.
                            if (rowId > 0 ) {
                                EventBus.getDefault().post(CountEvent.PLAYLIST_COUNT);
                            }
                        }
                    }
                })
                .build();
    }
}
