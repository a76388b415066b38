package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The storage-card page: its rows, and a dialog for each state of the card that stands for them.
 */
public interface IStorageCardView extends IBaseListView {

    void showFormatDialog();

    void showAbnormalDialog();

    void showCapacityInsufficientDialog();

    void showFormattingDialog();

    void showNoSdCardDialog();

    void dismissDialog();

    void showSettings();

    void showNetworkTimeout();
}
