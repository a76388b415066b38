package com.tuya.smart.camera.uiview.timerrulerview;

/**
 * Zoom levels of the time bar: the seconds between two key ticks.
 */
public enum TuyaTimelineUnitMode {
    Mode_60(60),
    Mode_600(600),
    Mode_3600(3600);

    private final int value;

    TuyaTimelineUnitMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
