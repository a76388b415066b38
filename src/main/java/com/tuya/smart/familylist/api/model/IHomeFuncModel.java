/*
 * Exposes a list of home function items through one getter.
 */
package com.tuya.smart.familylist.api.model;

import com.tuya.smart.familylist.api.item.IHomeFuncItem;

import java.util.List;

public interface IHomeFuncModel {
    List<IHomeFuncItem> getItems();
}
