package com.tuya.smart.camera.whitepanel.view;

/**
 * The chime choice screen: the run time row and its limits, the finish button, closing.
 */
public interface ISelectedBellTypeView {

    void updateBellType(unnamed.BellType type);

    void setRunTimeLayoutVisible(boolean visible);

    void setFinishButtonVisible(boolean visible);

    void showRunTime(int time);

    void setAddTimeEnabled(boolean enabled);

    void setMinusTimeEnabled(boolean enabled);

    void finishPage();
}
