/*
 * Declares one method that saves a DeviceRespBean and a ProductBean under a numeric home id.
 */
package com.tuya.smart.interior.home;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

public interface ITuyaHomeDataLocalCache {
    void saveHomeDevToLocalCache(long homeId, DeviceRespBean deviceRespBean, ProductBean productBean);
}
