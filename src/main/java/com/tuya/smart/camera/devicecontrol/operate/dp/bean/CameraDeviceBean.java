/*
 * Wraps a DeviceBean and, when it is set, rebuilds a fresh map of its schemas keyed by each
 * schema's code rather than by the keys the device map uses. Until setDeviceBean runs,
 * getSchemaMap and getDevId return null.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class CameraDeviceBean {

    private DeviceBean mDeviceBean;

    private Map<String, SchemaBean> mSchemaMap;

    private String devId;

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public void setDeviceBean(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
        this.devId = mDeviceBean.getDevId();
        buildDps(mDeviceBean);
    }

    private void buildDps(DeviceBean deviceBean) {
        mSchemaMap = new HashMap<String, SchemaBean>();

        Map<String, SchemaBean> schemaMap = deviceBean.getSchemaMap();
        // Two schemas with the same code leave only one entry, whichever the iteration puts last.
        for (SchemaBean schemaBean : schemaMap.values()) {
            mSchemaMap.put(schemaBean.code, schemaBean);
        }
    }

    public Map<String, SchemaBean> getSchemaMap() {
        return mSchemaMap;
    }

    public String getDevId() {
        return devId;
    }
}
