/*
 * Wraps a string data point as a one-entry JSON command string keyed by dpId, built either from a
 * supplied value or from the current value unchanged. A JSON failure yields an empty string.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class StringDpOperateBean extends DpOperateBean {

    public StringDpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean schemaBean) {
        super(dpId, dpName, dpType, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object dpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, dpValue);
        } catch (JSONException e) {
            L.d("BoolDpOperateBean", e.toString());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The org.json put removes the key for a null value, so a null current value gives {}.
            jsonObject.put(dpId, curDpValue);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
