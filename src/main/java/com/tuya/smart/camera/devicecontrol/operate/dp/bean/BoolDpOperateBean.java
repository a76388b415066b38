/*
 * Turns a boolean data point into a one-entry JSON command string keyed by dpId, either from an
 * explicit value or from the negation of the current value, so repeated use toggles it. A JSON
 * failure yields an empty string.
 */
package com.tuya.smart.camera.devicecontrol.operate.dp.bean;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpOperateBean extends DpOperateBean {

    public BoolDpOperateBean(String dpId, String dpName, String dpType, Object curDpValue, SchemaBean schemaBean) {
        super(dpId, dpName, dpType, curDpValue, schemaBean);
    }

    @Override
    public String getDps(Object dpValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(dpId, ((Boolean) dpValue).booleanValue());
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
            // Example: curDpValue true gives {"<dpId>":false}; a null or non-Boolean current value
            // fails the cast.
            jsonObject.put(dpId, !((Boolean) curDpValue));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
