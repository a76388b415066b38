/*
 * Talk mode model: lists display items, sets the mode by an int type, and runs row actions by id,
 * operate type and checked state.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

public interface ITalkModeModel {

    List<IDisplayableItem> getItems();

    void setMode(int type);

    void performAction(String action, ICameraFunc.ItemOperateType operateType, boolean checked);
}
