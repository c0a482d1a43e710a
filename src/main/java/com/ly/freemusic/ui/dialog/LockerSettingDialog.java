package com.ly.freemusic.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ly.freemusic.R;
import com.ly.freemusic.util.PreferencesUtility;

/**
 * Turns the lock screen off, or on again.
 */
public class LockerSettingDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean isShowLocker = PreferencesUtility.isShowLocker();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.locker_setting)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(isShowLocker ? R.string.locker_off : R.string.locker_on, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtility.setLocker(!isShowLocker);
                    }
                })
                .create();
    }
}
