// Stands in for the panel SDK's native colour helper: the RGB colour of a white light of the given
// brightness and colour temperature (both 0-1000), blended from warm to cool white.
package com.tuya.smart.panel.base.utils;

import android.graphics.Color;

public class TuyaJniUtil {

    public static int calculateWhiteModeColor(int brightness, int temperature) {
        float t = Math.max(0, Math.min(1000, temperature)) / 1000f;
        float b = Math.max(0, Math.min(1000, brightness)) / 1000f;
        // warm white (255, 166, 87) to cool white (201, 226, 255)
        int r = Math.round((255 + (201 - 255) * t) * b);
        int g = Math.round((166 + (226 - 166) * t) * b);
        int bl = Math.round((87 + (255 - 87) * t) * b);
        return Color.rgb(r, g, bl);
    }
}
