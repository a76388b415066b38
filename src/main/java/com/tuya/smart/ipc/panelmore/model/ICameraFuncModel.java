/*
 * Declares a model that lists displayable items, looks up an ICameraFunc by id, reports a device
 * id and refreshes.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFuncModel extends IPanelMoreModel{

    List<IDisplayableItem> getItems();

    ICameraFunc getFunc(String id);

    String getDevId();

    void refresh();
}
