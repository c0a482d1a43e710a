/*
 * Holds nested constant groups; the ad type group currently declares no members.
 */
package android.music.com.adslib;

public class Constants {

    public static class AdsTypeConstants{
    }
}
