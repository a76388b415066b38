package com.tuya.smart.ipc.old.panelmore.view;

/**
 * Adds showEmpty only; there is no hideEmpty, unlike ICameraSettingView.
 */
public interface ICameraElectricView extends IBaseListView {

    void showEmpty();
}
