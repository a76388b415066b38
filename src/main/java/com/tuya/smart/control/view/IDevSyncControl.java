package com.tuya.smart.control.view;

import com.tuya.smart.control.bean.DeviceSyncControlBean;

/**
 * The sync control screen's contract.
 */
public interface IDevSyncControl {

    interface IDevSyncControlView {
        void showDeviceSyncControl(DeviceSyncControlBean syncControlBean);

        /** The save action is usable only once the choice differs from the stored one. */
        void setMenuEnabled(boolean enable);

        void closeView();
    }
}
