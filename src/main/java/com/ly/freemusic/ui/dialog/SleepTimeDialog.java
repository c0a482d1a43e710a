package com.ly.freemusic.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.ly.freemusic.R;
import com.ly.freemusic.bean.SleepTimeBean;
import com.ly.freemusic.manager.SleepTimeManager;
import com.ly.freemusic.util.MusicUtils;
import com.ly.freemusic.util.PreferencesUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sleep timer: picks the minutes after which playback pauses, shows the time left, and can cancel
 * the timer.
 */
public class SleepTimeDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int[] minutes = getResources().getIntArray(R.array.sleep_minutes);
        String[] items = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            items[i] = getString(R.string.sleep_minutes, minutes[i]);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sleep_time)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtility.setSleepTime(minutes[which]);
                        PreferencesUtility.setStartSleepTime(System.currentTimeMillis());
                        SleepTimeManager.getInstance().resetSleepTime();
                    }
                })
                .setNegativeButton(R.string.sleep_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtility.setSleepTime(0);
                        PreferencesUtility.setStartSleepTime(0);
                        SleepTimeManager.getInstance().shutDown();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSleepTime(SleepTimeBean sleepTimeBean) {
        getDialog().setTitle(getString(R.string.sleep_left, MusicUtils.makeTimeString(sleepTimeBean.time * 1000)));
    }
}
