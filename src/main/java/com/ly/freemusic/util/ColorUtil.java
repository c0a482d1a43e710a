/*
 * Colour helpers: one picks the palette swatch with the largest pixel population, the other drops
 * a colour's alpha.
 */
package com.ly.freemusic.util;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

public class ColorUtil {

    /**
     * The swatch that covers most pixels, or null when the palette has none.
     */
    public static Palette.Swatch getMostPopulousSwatch(Palette palette) {
        Palette.Swatch mostPopulous = null;
        for (Palette.Swatch swatch : palette.getSwatches()) {
            // Because the comparison is strictly greater-than, the first swatch wins when
            // populations tie.
            if (mostPopulous == null || swatch.getPopulation() > mostPopulous.getPopulation()) {
                mostPopulous = swatch;
            }
        }
        return mostPopulous;
    }

    public static int getOpaqueColor(int color) {
        // Rebuilds the colour from its red, green and blue channels, with alpha forced to 255.
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }
}
