package com.tuya.smart.panel.group.view;

import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;

import java.util.List;

/**
 * A screen that offers devices for a group: it shows them, and the Done button follows the picks.
 */
public interface IGroupDeviceListView {

    void showDeviceList(List<GroupDeviceDetailBean> list);

    void updateSaveButton();

    List<GroupDeviceDetailBean> getDeviceList();

    void showLoading();

    void hideLoading();
}
