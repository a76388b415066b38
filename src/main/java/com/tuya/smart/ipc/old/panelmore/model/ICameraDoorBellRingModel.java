/*
 * Doorbell ring model for a device id: it takes a DoorBellRingListener, sets ring count, values,
 * flags and a DoorBellRingItem, removes items, exposes the items, their count and the selected
 * index, and has onDestroy.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

import unnamed.DoorBellRingItem;
import unnamed.DoorBellRingListener;

public interface ICameraDoorBellRingModel {

    void setRingCount(int mode);

    void setRingItem(DoorBellRingItem item);

    void setRingListener(DoorBellRingListener listener);

    void setDevice(String devId);

    void setRingValue(String value, int mode);

    void setRingFlag(String value, boolean mode);

    int getSelectedIndex();

    void removeRingItem(DoorBellRingItem item);

    List<IDisplayableItem> getItems();

    int getCount();

    void onDestroy();
}
