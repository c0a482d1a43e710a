/*
 * Turns dp into pixels by display density, rounding half up: 3 dp at density 1.5 gives 5.
 */
package com.ly.freemusic.util;

import android.content.Context;

public class SizeUtils {

    public static int dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
