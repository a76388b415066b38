/*
 * View contract that either receives a list of gateway DeviceBean entries or shows an empty view.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IGateWayView {
    void showGateWayDevices(List<DeviceBean> gateWayDevices);

    void showEmptyView();

}
