/*
 * Camera firmware upgrade control: start a check, read the resulting info, stop an upgrade.
 */
package com.tuya.smart.camera.devicecontrol.ota;

import com.tuya.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;

public interface IIPCOTAManager {
    void checkUpgrade();

    CameraUpgradeInfoBean getUpgradeInfo();

    void stopUpgrade();
}
