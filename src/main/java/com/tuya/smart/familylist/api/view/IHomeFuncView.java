/*
 * View contract: refresh itself, or show a given list of home function items.
 */
package com.tuya.smart.familylist.api.view;

import com.tuya.smart.familylist.api.item.IHomeFuncItem;

import java.util.List;

public interface IHomeFuncView {
    void refresh();

    void showItems(List<IHomeFuncItem> list);
}
