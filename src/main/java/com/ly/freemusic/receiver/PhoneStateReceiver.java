package com.ly.freemusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 电话接听广播
 */

public class PhoneStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Intent callIntent = new Intent("MusicOthers.call.phone");

        // key is 0 when idle and 1 when a call is ringing or active; MusicService pauses on 1 and
        // may resume on 0.
        int key = 0;

        // Reads the current state from TelephonyManager instead of the intent extras.
        switch (manager.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                key = 0;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                key = 1;
                break;

        }
        callIntent.putExtra("key", key);
        context.sendBroadcast(callIntent);
    }
}
