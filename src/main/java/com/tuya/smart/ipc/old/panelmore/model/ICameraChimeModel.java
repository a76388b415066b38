/*
 * Chime settings: volume with a maximum, bell type, ring count and enabled state, plus load and
 * save.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import unnamed.BellType;

public interface ICameraChimeModel {

    void setVolume(int value);

    void setSetting(BellType setting);

    void load();

    void save();

    int getVolume();

    int getRingCount();

    boolean isEnabled();

    BellType getSetting();

    int getMaxVolume();
}
