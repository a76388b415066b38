/*
 * Declares the settings model: list items, boolean switches keyed by string, device name access,
 * an enabled setter, and load, save, reset, refresh and clear operations. It also has lifecycle
 * hooks onResume and onDestroy, plus a device id and a UUID.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSettingModel extends IPanelMoreModel {
    void updateSwitch(String key, boolean value);

    String getDeviceName();

    void setDeviceName(String name);

    void reset();

    void refresh();

    void clear();

    void save();

    void setEnabled(boolean enabled);

    void load();

    String getDevId();

    List<IDisplayableItem> getItems();

    void onResume();

    void onDestroy();

    String getUUID();
}
