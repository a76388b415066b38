package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * Receives the light colour music or voice gives: red, green, blue, white, colour temperature,
 * brightness (0..100) and the loudness index (0..10).
 */
public interface IMusicRgbListener {
    void onRgbChanged(int r, int g, int b, int w, int c, int brightness, int level);
}
