package com.tuya.smart.camera.uiview.timerrulerview;

/**
 * Zoom levels of the time bar (a minute, ten minutes, an hour between two key ticks), by the
 * level index the bar keeps.
 */
public enum TuyaTimelineUnitMode {
    Mode_60(1),
    Mode_600(2),
    Mode_3600(3);

    private final int value;

    TuyaTimelineUnitMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
