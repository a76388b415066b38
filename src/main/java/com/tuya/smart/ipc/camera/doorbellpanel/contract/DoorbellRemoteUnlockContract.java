package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.List;

/**
 * The doorbell's bound locks screen and what it asks of its presenter.
 */
public interface DoorbellRemoteUnlockContract {

    interface IDoorbellRemoteUnlockView {

        void showBoundLocks(List<DoorLockBean> beans);

        void onUnbindSuccess();
    }
}
