package com.tuya.smart.panel.newota.manager;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * The outcome of a firmware check that the caller handles itself.
 */
public class OTABaseCheckManager {

    public enum CheckStatusEnum {
        /** The user confirmed the new-version prompt. */
        NEW_VERSION_DIALOG
    }

    public interface ICheckResult {
        void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum status);
    }
}
