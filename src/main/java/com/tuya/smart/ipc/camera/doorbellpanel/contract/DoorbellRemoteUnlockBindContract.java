package com.tuya.smart.ipc.camera.doorbellpanel.contract;

import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;

import java.util.List;

/**
 * The lock picker screen and what it asks of its presenter.
 */
public interface DoorbellRemoteUnlockBindContract {

    interface IDoorbellRemoteUnlockBindView {

        void showLocks(List<DoorLockBean> beans);

        void onBindSuccess();
    }
}
