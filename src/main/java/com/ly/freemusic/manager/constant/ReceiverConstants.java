/*
 * Holds the broadcast action, extra key and two call-state values, idle and ongoing, for phone
 * call broadcasts.
 */
package com.ly.freemusic.manager.constant;

public class ReceiverConstants {
    public static final String CALL_PHONE = "MusicOthers.call.phone";

    public static final String CALL_PHONE_INTENT = "key";

    public static final int CALL_PHONE_IDLE = 0;
    public static final int CALL_PHONE_GOING = 1;
}
