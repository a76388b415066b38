/*
 * Represents a raw data point that builds no command: both getDps forms return null. Its current
 * value is read back as a string, and as an empty string when none is set.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

public class RawDpOperateBean extends DpOperateBean {

    public RawDpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean schemaBean) {
        super(dpId, dpName, dpType, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object dpValue) {
        return null;
    }

    @Override
    public String getDps() {
        return null;
    }

    @Override
    public Object getCurDpValue() {
        if (curDpValue == null) {
            return "";
        }
        return String.valueOf(curDpValue);
    }
}
