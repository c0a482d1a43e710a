/*
 * Feeds the phone-state receiver each call state and reads back the broadcast it sends in reply.
 * Ringing and off-hook map to the "going" key, and idle maps to the "idle" key.
 */
package com.ly.freemusic.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ly.freemusic.manager.constant.ReceiverConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateReceiverTest {

    /**
     * Sets the shadow TelephonyManager's call state, then calls onReceive directly with a
     * phone-state intent, so no real broadcast delivery is involved. It returns the key extra of
     * the most recent broadcast. The default of -1 means an intent without the extra fails the
     * caller's comparison instead of matching a real key.
     */
    private int keyFor(int callState) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState);
        new PhoneStateReceiver().onReceive(context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // The shadow's broadcast list keeps growing across the three calls in one test, so only
        // its last entry belongs to the current call state.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ReceiverConstants.CALL_PHONE, last.getAction());
        return last.getIntExtra(ReceiverConstants.CALL_PHONE_INTENT, -1);
    }

    @Test
    public void ringingAndOffHookPauseIdleResumes() {
        assertEquals(ReceiverConstants.CALL_PHONE_GOING, keyFor(TelephonyManager.CALL_STATE_RINGING));
        assertEquals(ReceiverConstants.CALL_PHONE_GOING, keyFor(TelephonyManager.CALL_STATE_OFFHOOK));
        assertEquals(ReceiverConstants.CALL_PHONE_IDLE, keyFor(TelephonyManager.CALL_STATE_IDLE));
    }
}
