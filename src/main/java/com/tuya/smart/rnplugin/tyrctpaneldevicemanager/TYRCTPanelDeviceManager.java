/*
 * Native module that lets JS read, for one device, the timestamps of chosen dp ids from the SDK's
 * cached device data. getDpsTimeWithDevId looks up the DeviceBean by id and copies the time of
 * each requested dp that has one into a map. Whenever a callback is given it is answered, with an
 * empty map if the device, the dp list or the time map is missing.
 */
package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * 面板设备管理器
 * @sdk-api TYRCTPanelDeviceManager
 */
public class TYRCTPanelDeviceManager extends ReactContextBaseJavaModule implements ITYRCTPanelDeviceManagerSpec {

    public TYRCTPanelDeviceManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPanelDeviceManager";
    }

    @ReactMethod
    public void getDpsTimeWithDevId(String devId, ReadableArray args, Callback callback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        WritableMap map = Arguments.createMap();
        if (null != deviceBean && callback != null && args != null && deviceBean.getDpsTime() != null) {
            Map<String, Long> dpsTime = deviceBean.getDpsTime();
            // Exceptions are swallowed per entry, so a bad entry skips only itself. Requested ids
            // that have no time are left out of the result.
            for (int i = 0; i < args.size(); i++) {
                try {
                    String dp = args.getString(i);
                    if (dpsTime.containsKey(dp)) {
                        Long dpTime = dpsTime.get(dp);
                        // The Long is unboxed and widened to double, because bridge maps have no
                        // long type. A null value throws inside the try and is skipped.
                        map.putDouble(dp, dpTime);
                    }
                } catch (Exception e) {
                }
            }
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }
}
