package com.ly.freemusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ly.freemusic.manager.constant.ReceiverConstants;

/**
 * 电话接听广播
 */

public class PhoneStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Intent callIntent = new Intent(ReceiverConstants.CALL_PHONE);

        // key is CALL_PHONE_IDLE when idle and CALL_PHONE_GOING when a call is ringing or active;
        // MusicService pauses on CALL_PHONE_GOING and may resume on CALL_PHONE_IDLE.
        int key = ReceiverConstants.CALL_PHONE_IDLE;

        // Reads the current state from TelephonyManager instead of the intent extras.
        switch (manager.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                key = ReceiverConstants.CALL_PHONE_IDLE;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                key = ReceiverConstants.CALL_PHONE_GOING;
                break;

        }
        callIntent.putExtra(ReceiverConstants.CALL_PHONE_INTENT, key);
        context.sendBroadcast(callIntent);
    }
}
