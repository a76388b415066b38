/*
 * Camera functions for a device: look one up by action string, register a CameraFuncListener, and
 * list the display items.
 */
package com.tuya.smart.ipc.old.panelmore.model;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.List;

import unnamed.CameraFuncListener;

public interface ICameraFuncModel {


    ICameraFunc getFunc(String action);

    void setFuncListener(CameraFuncListener listener);

    List<IDisplayableItem> getItems();

    String getDevId();
}
