/*
 * Handles a numeric data point. The constructor reads max, min, step and scale from the schema's
 * JSON property, resolves a unit text, and then builds the status string. updateStatus formats the
 * current value as a percentage when showType asks for one; otherwise it shifts the decimal point
 * by scale and appends the unit. It then copies the result to the display status. getDps() builds
 * the command for one step up or down, chosen by isAddFlag, and getDps(Object) builds it for a
 * given value; the current value is cast to int throughout, so it must be an Integer.
 */
package com.tuya.smart.commonbiz.bean;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

import java.util.HashMap;

import org.json.JSONException;

import unnamed.PercentUtils;

public class NumDpParseBean extends DpParseBean implements INumDpParseBean {
    /**
     * Appended to both lookup keys: code "temp" gives "quickop_dp_temp_unit" and "dp_temp_unit".
     */
    private static final String DP_UNIT_KEY_SUFFIX = "_unit";
    private int max;
    private int min;
    private int step;
    private int scale;
    private String unit;
    private static final int NUM_100 = 100;

    /**
     * Direction for getDps(): true steps up, false steps down; it starts as true.
     */
    private boolean isAddFlag = true;

    public NumDpParseBean() {
    }

    public NumDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType, HashMap<String, String> msgDisplay) {
        super(dpId, curDpValue,schemaBean, showType);

        ValueSchemaBean valueSchemaBean = JSONObject.parseObject(schemaBean.getProperty(), ValueSchemaBean.class);
        max=valueSchemaBean.getMax();
        min=valueSchemaBean.getMin();
        step=valueSchemaBean.getStep();
        scale=valueSchemaBean.getScale();
        // Resolved before updateStatus, which appends it to the status.
        unit = getValueTypeDpUnitDisplayValue(schemaBean.getCode(), msgDisplay, valueSchemaBean);
        updateStatus();
    }

    /**
     * Picks the unit in order of precedence: the quick-op key, then the plain dp key, then the
     * schema's own unit; with no map, the schema unit is returned directly.
     */
    private String getValueTypeDpUnitDisplayValue(String code, HashMap<String, String> msgDisplay, ValueSchemaBean valueSchemaBean) {

        String quickOpDpUnitDisplayKey = getQuickOpDpUnitDisplayKey(code);

        String dpUnitDisplayKey = getDpUnitDisplayKey(code);
        String dataSchemaUnit = valueSchemaBean.getUnit();

        if (msgDisplay != null) {
            // getOrDefault exists only from API level N, so older releases follow the same
            // precedence with explicit null checks.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return msgDisplay.getOrDefault(quickOpDpUnitDisplayKey,
                        msgDisplay.getOrDefault(dpUnitDisplayKey, dataSchemaUnit));
            } else {
                String quickOpDpUnitValue = msgDisplay.get(quickOpDpUnitDisplayKey);
                String dpUnitValue = msgDisplay.get(dpUnitDisplayKey);

                if (quickOpDpUnitValue == null) {
                    if (dpUnitValue != null) {
                        return dpUnitValue;
                    } else {
                        return dataSchemaUnit;
                    }
                } else {
                    return quickOpDpUnitValue;
                }
            }
        } else {
            return dataSchemaUnit;
        }
    }


    private String getQuickOpDpUnitDisplayKey(String code) {
        return ("quickop_dp_" + code + DP_UNIT_KEY_SUFFIX).toLowerCase();
    }

    private String getDpUnitDisplayKey(String code) {
        return ("dp_" + code + DP_UNIT_KEY_SUFFIX).toLowerCase();
    }

    @Override
    public void updateStatus() {
        // A null unit would otherwise print as "null" after the number.
        if (unit == null) {
            unit = "";
        }
        if(showType!=null&& showType.equals("percent"))
        {
            // showType "percent" and "percent1" each use their own PercentUtils calculation over
            // min and max; only "%" is appended, not the unit.
            setStatus(PercentUtils.getPercent((int) curDpValue, min, max) + "%");
        }else if(showType!=null&& showType.equals("percent1"))
        {
            setStatus(PercentUtils.getPercent1((int) curDpValue, min, max) + "%");
        }else {
            if (scale > 0) {
                // Divides by 10^scale and prints scale decimals: scale 1 and value 235 give "23.5"
                // plus the unit; String.format uses the default locale, so the decimal separator
                // can differ.
                double cnt = Math.pow(10, scale);
                String score = "%." + scale + "f";
                setStatus(String.format(score, ((int) curDpValue) / cnt) + unit);
            } else {
                setStatus(curDpValue + unit);
            }
        }

        // For this type the display status is the same text as the status.
        setDisplayStatus(getStatus());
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

    /**
     * Makes later getDps() calls step down.
     */
    public void setReduce() {
        isAddFlag = false;
    }

    @Override
    public int getScale() {
        return scale;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public String getDps(Object curDps) {
        // The cast means the argument must be an Integer; unlike getDps(), no clamping to min or
        // max happens here.
        int index = (int) curDps;
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, index);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        // Moves by step (one when the schema gives none) in the direction of isAddFlag, kept
        // within min and max.
        int index = (int) curDpValue;
        if (isAddFlag) {
            //一直叠加
            index += Math.max(step, 1);
        } else {
            index -= Math.max(step, 1);
        }
        // Example: min 0, max 100, step 5 and current 98 stepping up give 103, clamped to 100;
        // stepping down from 2 gives -3, clamped to 0.
        index = Math.max(min, Math.min(max, index));

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, index);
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
                ", scale=" + scale +
                ", isAddFlag=" + isAddFlag +
                '}';
    }
}
