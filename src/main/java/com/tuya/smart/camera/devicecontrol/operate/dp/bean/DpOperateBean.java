package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

/**
 * One data point of a camera as a setting works on it: its id, name, type, current value and
 * schema, and the data point JSON that sets it to a value or steps it on from its current one.
 */
public abstract class DpOperateBean {

    protected String dpId;
    protected String dpName;
    protected String dpType;
    protected Object curDpValue;
    protected SchemaBean schemaBean;
    protected String unit;

    public DpOperateBean() {
    }

    public DpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean schemaBean) {
        this.dpId = dpId;
        this.dpName = dpName;
        this.dpType = dpType;
        this.curDpValue = curDpValue;
        this.schemaBean = schemaBean;
    }

    /** The data point JSON that sets it to o. */
    public abstract String getDps(Object dpValue);

    /** The data point JSON that steps it on from its current value. */
    public abstract String getDps();

    public String getId() {
        return dpId;
    }

    public Object getCurDpValue() {
        return curDpValue;
    }

    public void setCurDpValue(Object curDpValue) {
        this.curDpValue = curDpValue;
    }

    public int getMax() {
        return 0;
    }

    public int getMin() {
        return 0;
    }

    public int getStep() {
        return 0;
    }
}
