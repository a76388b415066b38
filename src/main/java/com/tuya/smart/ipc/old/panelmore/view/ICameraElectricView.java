package com.tuya.smart.ipc.old.panelmore.view;

/**
 * Adds the low-power dialog's dismissal, once its threshold is sent.
 */
public interface ICameraElectricView extends IBaseListView {

    void dismissLowPowerDialog();
}
