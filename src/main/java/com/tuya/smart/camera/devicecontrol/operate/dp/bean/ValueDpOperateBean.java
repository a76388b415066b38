/*
 * Handles a numeric data point bounded by the max, min and step parsed from the schema's property
 * JSON. getDps(Object) sends a supplied integer as is, while getDps() moves the current value one
 * step up or down according to isAddFlag and clamps it. The bounds can also be set directly, which
 * the no-argument constructor needs since it leaves them at 0.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import org.json.JSONException;

public class ValueDpOperateBean extends DpOperateBean {

    private int max;
    private int min;
    private int step;
    /**
     * Starts true, so getDps() increases until setReduce or setAddFlag(false) is called; nothing
     * here switches it back on its own.
     */
    private boolean isAddFlag = true;

    public ValueDpOperateBean() {
    }

    public ValueDpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean mSchemaBean) {
        super(dpId, dpName, dpType, curDpValue, mSchemaBean);
        ValueSchemaBean schemaBean = JSONObject.parseObject(mSchemaBean.getProperty(), ValueSchemaBean.class);
        max = schemaBean.getMax();
        min = schemaBean.getMin();
        step = schemaBean.getStep();
        // The unit field is inherited from DpOperateBean and filled from the same schema.
        unit = schemaBean.getUnit();
    }

    @Override
    public String getDps(Object dpValue) {

        // The value must be an Integer; unlike getDps(), it is not clamped to min and max.
        int value = (int) dpValue;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isAddFlag() {
        return isAddFlag;
    }

    public void setAddFlag(boolean addFlag) {
        isAddFlag = addFlag;
    }

    public void setReduce() {
        isAddFlag = false;
    }

    /**
     * Moves the current value by step (one when the schema gives none) in the direction of
     * isAddFlag, kept within min and max. For example, 5 with step 1 gives 6 when adding and 4
     * after setReduce(). curDpValue must be an Integer.
     */
    @Override
    public String getDps() {

        int value = (int) curDpValue;
        if (isAddFlag) {
            value += Math.max(step, 1);
        } else {
            value -= Math.max(step, 1);
        }
        // Example: min 0, max 10, step 3 and current 9 while adding gives 12, clamped to 10. If
        // min exceeds max the result is always min.
        value = Math.max(min, Math.min(max, value));
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "ValueDpOperateBean{" +
                "max=" + max +
                ", min=" + min +
                ", step=" + step +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
