/*
 * Power model: a mode setter, display items, the current power with its min and max, and refresh.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel {

    void setMode(int mode);

    List<IDisplayableItem> getItems();

    int getPower();

    int getMinPower();

    int getMaxPower();

    void refresh();
}
