/*
 * Setting model for one camera: it reports device id, name and UUID, exposes display items and
 * their count, and offers load, save, refresh, connect, disconnect, release, pause and resume,
 * with a CameraSettingListener.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.CameraSettingListener;

public interface ICameraSettingModel {

    void setSettingListener(CameraSettingListener listener);

    void setName(String name);

    void load();

    void setAlias(String alias);

    void setEnabled(boolean value);

    List<IDisplayableItem> getItems();

    int getCount();

    void release();

    void refresh();

    void save();

    void connect();

    void disconnect();

    String getDevId();

    String getDeviceName();

    String getUUID();

    void onPause();

    void onResume();
}
