package com.tuya.reactnativesweeper.view.laserMap;

/**
 * Told when the laser map is first drawn and when it is drawn again with new data.
 */
public interface LaserMapListener {
    void onMapInit();

    void onMapRefresh();
}
