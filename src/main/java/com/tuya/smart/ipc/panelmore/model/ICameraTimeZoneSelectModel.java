/*
 * Declares a list-item model that sets the time zone from a zone id string.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraTimeZoneSelectModel extends IPanelMoreModel{
    List<IDisplayableItem> getItems();

    void setTimeZone(String zoneId);
}
