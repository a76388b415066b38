/*
 * Storage card model: exposes display items, sets a path, options and flags, loads data, and
 * offers format, state check and release.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface IStorageCardModel {

    List<IDisplayableItem> getItems();

    void setPath(String path);

    void setOption(String option, boolean value);

    void load();

    void setFlag(String key, boolean value);

    void format();

    void checkState();

    void release();
}
