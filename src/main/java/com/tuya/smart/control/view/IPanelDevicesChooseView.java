package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.List;

public interface IPanelDevicesChooseView {

    void showError(String msg);

    void showDevices(List<RoomUIBean> roomUIBeans, List<PanelDeviceBean> devices);
}
