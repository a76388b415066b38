/*
 * Declares a list-item model with id-keyed actions and a direct setter that takes the sound as a
 * string.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraSelectSirenSoundModel extends IPanelMoreModel{
    void updateFunction(String id, ICameraFunc.ActionType actionType, boolean isChecked);

    List<IDisplayableItem> getItems();

    void setSirenSound(String sound);
}
