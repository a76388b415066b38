/*
 * Declares supported, visible and enabled flags and slider metadata: minimum, unit, label, levels,
 * range, default and title. Duration and volume each have their own getter and setter.
 */
package com.tuya.smart.ipc.panelmore.model;

public interface ICameraSirenAdjustModel extends IPanelMoreModel{
    boolean isSupported();

    boolean isVisible();

    /**
     * 是否使能
     */
    boolean isEnabled();

    int getMinValue();

    String getUnit();

    String getLabel();

    int[] getLevels();

    int[] getRange();

    int getDefaultValue();

    /**
     * 获取描述的title.
     */
    String getTitle();

    void setDuration(int value);

    int getDuration();

    int getVolume();

    void setVolume(int value);

}
