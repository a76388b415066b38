/*
 * Declares a level model with list items, a min, max and step range, a current value, a level
 * setter and a refresh.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraElectricModel extends IPanelMoreModel{

    List<IDisplayableItem> getItems();

    int getMinValue();

    int getMaxValue();

    int getCurrentValue();

    int getStep();

    void setLevel(int level);

    void refresh();
}
