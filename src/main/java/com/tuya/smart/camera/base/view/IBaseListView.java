/*
 * Contract for a list screen: show a list of displayable items, show and hide a loading state, and
 * handle an incoming Intent.
 */
package com.tuya.smart.camera.base.view;

import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void showItems(List<IDisplayableItem> items);

    void showLoading();

    void hideLoading();

    void handleIntent(Intent intent);
}
