/*
 * Declares list items and a device id, and two volume updates: one from a single string value and
 * one by key with an int.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraVoiceVolumeAdjust extends IPanelMoreModel {
    List<IDisplayableItem> getItems();

    void refreshVolume(String value);

    void setVolume(String key, int value);

    String getDevId();
}
