package com.tuya.smart.ipc.old.panelmore.view;

/**
 * The older storage-card page: its rows, and a dialog for each state of the card that stands for
 * them.
 */
public interface IStorageCardView extends IBaseListView {

    void showFormatConfirm();

    void showAbnormalStateDialog();

    void showCapacityInsufficientDialog();

    void showFormatDialog();

    void showNoSdcardDialog();

    void dismissDialog();

    void showContent();

    void showTimeoutDialog();
}
