/*
 * Declares setters and getters for brightness, contrast and saturation progress values. It also
 * exposes supported, enabled and visible flags and slider metadata: unit, step, mode, values,
 * range, default and label.
 */
package com.tuya.smart.ipc.panelmore.model;

/**
 * 功能设置Model
 * */
public interface ICameraDisplayAdjustModel extends IPanelMoreModel {

    void setBrightness(int progress);

    int getBrightness();

    void setContrast(int progress);

    void setSaturation(int progress);

    String getDisplayName();

    int getContrast();

    int getSaturation();

    String getUnit();

    int getStep();

    int getMode();

    boolean isSupported();

    boolean isEnabled();

    boolean isVisible();

    int[] getValues();

    int[] getRange();

    /**
     * Saturation has its own range, separate from the one getRange returns.
     */
    int[] getSaturationRange();

    int getDefaultValue();

    String getLabel();
}
