/*
 * Declares a storage-card model: list items, a storage path setter, two switch updates keyed by
 * string, and format, refresh, eject and mount operations. It also offers a mounted query and a
 * device id.
 */
package com.tuya.smart.ipc.panelmore.model;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel extends IPanelMoreModel{

    List<IDisplayableItem> getItems();

    void setStoragePath(String storagePath);

    void updateSwitch(String dps, boolean isChecked);

    void formatCard();

    void updateCardSwitch(String code, boolean isChecked);

    void refresh();

    void eject();

    void mount();

    boolean isMounted();

    String getDevId();
}
