/*
 * Handles an enum data point whose allowed values come from the schema's property JSON.
 * getDps(Object) wraps any given value as {dpId: value}, while getDps() advances to the next
 * allowed value and wraps round, so repeated calls cycle through the range. Display names are only
 * held here, filled through the setter.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;

public class EnumDpOperateBean extends DpOperateBean {

    /**
     * Leaves rangList null, so setRangList must run before getDps().
     */
    public EnumDpOperateBean() {
    }

    public EnumDpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean schemaBean) {
        super(dpId, dpName, dpType, curDpValue, schemaBean);
        // A property with no range leaves rangList empty rather than null.
        EnumSchemaExBean enumSchemaExBean = JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        if (enumSchemaExBean.getRange() != null) {
            rangList.addAll(enumSchemaExBean.getRange());
        }

    }

    public ArrayList<Object> getRangList() {
        return rangList;
    }

    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    ArrayList<Object> rangList;
    ArrayList<String> displayNameList;


    @Override
    public String getDps(Object dpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, dpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        // A current value not in the list gives indexOf -1, so index 0. With range [a, b, c] and
        // current c, index 3 wraps to 0 and a is sent.
        int index = rangList.indexOf(curDpValue) + 1;
        if (index >= rangList.size()) {
            index = 0;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(dpId, rangList.get(index));
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
