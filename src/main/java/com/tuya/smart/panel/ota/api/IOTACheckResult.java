/*
 * Upgrade check callback: success gives the upgrade info list and the device upgrade status, and
 * failure gives a code and a message.
 */
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

import unnamed.DevUpgradeStatus;

public interface IOTACheckResult {


    void onCheckResult(List<UpgradeInfoBean> upgradeInfoBeans, DevUpgradeStatus devUpgradeStatus);

    void onCheckError(String code, String error);
}
