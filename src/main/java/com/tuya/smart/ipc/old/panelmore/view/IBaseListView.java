/*
 * Base view for list pages: shows a list of display items, toggles a loading indicator, and opens
 * another page from an Intent.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import android.content.Intent;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {

    void openPage(Intent intent);

    void showItems(List<IDisplayableItem> items);

    void hideLoading();

    void showLoading();
}
