/*
 * Exposes feedback, push, message and share handles. Two list calls return nothing directly and
 * deliver device or group share lists to the given callback.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

import java.util.List;

public interface ITuyaPersonalCenterPlugin {
    ITuyaFeedback getTuyaFeekback();

    void getShareList(final ITuyaResultCallback<List<DeviceRespBean>> callback);

    void getGroupShareList(final ITuyaResultCallback<List<GroupRespBean>> callback);

    ITuyaPush getPushInstance();

    ITuyaMessage getMessageInstance();

    ITuyaHomeDeviceShare getShareInstance();

}
