/*
 * Holds string identifiers for ads: an app identifier, a general ad unit, native units named for
 * library and charts screens, and an interstitial unit.
 */
package com.ly.freemusic.manager.constant;

public class ADConstants {
    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    public static final String ADMOB_NATIVE_LIBRARY = "YOUR_ADMOB_NATIVE_LIBRARY_UNIT_ID";
    public static final String ADMOB_NATIVE_CHARTS = "YOUR_ADMOB_NATIVE_CHARTS_UNIT_ID";

    public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
}
