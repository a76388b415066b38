/*
 * View for the doorbell ring list: shows the items and toggles an empty state and a loading
 * indicator.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraDoorBellRingView {

    void showEmpty();

    void showItems(List<IDisplayableItem> items);

    void hideEmpty();

    void hideLoading();

    void showLoading();

}
