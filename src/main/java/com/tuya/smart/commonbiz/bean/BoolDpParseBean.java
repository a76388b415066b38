/*
 * Turns a boolean data point (dp) into display texts and builds the JSON command that flips it.
 * The constructor stores the display-message map and the schema code, then calls updateStatus.
 * updateStatus reads the current value as a boolean and looks up two texts: the quick-op text (key
 * quickop_dp_<code>_on or _off) as status, and the plain dp text (dp_<code>_on or _off) as
 * displayStatus. The quick-op lookup also rebuilds boolDps, the pair of on and off labels.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoolDpParseBean extends DpParseBean implements IBoolDpParseBean {

    HashMap<String, String> mDisplayMsg;
    String code;

    private List<Pair<Boolean, String>> boolDps;

    public BoolDpParseBean(String dpId, Object curValue, SchemaBean schemaBean, String showType, HashMap<String, String> displayMsg) {
        super(dpId, curValue, schemaBean, showType);
        this.mDisplayMsg = displayMsg;
        // Without a schema the code is empty, so every lookup key is just a prefix followed by _on
        // or _off.
        if (schemaBean != null) {
            this.code = schemaBean.getCode();
        } else {
            code = "";
        }
        // boolDps must exist before updateStatus runs, because the quick-op lookup clears and
        // refills it.
        boolDps = new ArrayList<>();
        updateStatus();
    }

    @Override
    public void updateStatus() {
        boolean isOn = false;
        try {
            // A null value, or one that is not a Boolean (the ClassCastException is caught),
            // counts as off.
            if (curDpValue != null) {
                isOn = (boolean) curDpValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatus(getBoolTypeDpDisplayValue(code, isOn, mDisplayMsg));
        setDisplayStatus(getBoolTypeDpDisplayStatusValue(code, isOn, mDisplayMsg));
    }

    /**
     * 获取设备显示状态文字"开"或者"关"
     */
    private String getBoolTypeDpDisplayValue(String code, boolean on, HashMap<String, String> displayMsg) {
        String key = getQuickOpDpStatusDisplayKey(code, on);
        String value = null;
        if (displayMsg != null) {
            value = displayMsg.get(key);
            // boolDps is rebuilt only when a display map is present; with a null map it stays
            // empty.
            addBooleanDps(code, displayMsg);
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    private void addBooleanDps(String code, HashMap<String, String> displayMsg) {
        boolDps.clear();
        String onKey = getQuickOpDpStatusDisplayKey(code, true);
        String offKey = getQuickOpDpStatusDisplayKey(code, false);
        String onValue = displayMsg.get(onKey);
        String offValue = displayMsg.get(offKey);
        // A missing label falls back to its key; for example, code "Switch_1" with no entry gives
        // the label "quickop_dp_switch_1_on".
        onValue = TextUtils.isEmpty(onValue) ? onKey : onValue;
        offValue = TextUtils.isEmpty(offValue) ? offKey : offValue;

        Pair<Boolean, String> onPair = new Pair<Boolean, String>(true, onValue);
        Pair<Boolean, String> offPair = new Pair<Boolean, String>(false, offValue);

        boolDps.add(onPair);
        boolDps.add(offPair);
    }

    private String getBoolTypeDpDisplayStatusValue(String code, boolean on, HashMap<String, String> displayMsg) {
        String key = getDpStatusDisplayKey(code, on);
        String value = null;
        if (displayMsg != null) {
            value = displayMsg.get(key);
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    private String getQuickOpDpStatusDisplayKey(String code, boolean on) {
        // The whole key is lowercased, so code "Switch_1" in the on state becomes
        // "quickop_dp_switch_1_on".
        return (QUICK_OP_DP_KEY_PREFIX + code + (on ? "_on" : "_off")).toLowerCase();
    }

    private String getDpStatusDisplayKey(String code, boolean on) {
        return (DP_KEY_PREFIX + code + (on ? "_on" : "_off")).toLowerCase();
    }

    @Override
    public String getDps() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the opposite of the current value; anything other than Boolean.TRUE, including
            // null, sends true. For example, dpId "1" that is currently on gives {"1":false}.
            jsonObject.put(dpId, !Boolean.TRUE.equals(curDpValue));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public List<Pair<Boolean, String>> getBoolDps() {
        // Returns the live list, which the next updateStatus clears and refills.
        return boolDps;
    }

    @Override
    public String getDps(Object value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Also inverts its argument, which must be a Boolean: passing true for dpId "1" gives
            // {"1":false}.
            jsonObject.put(dpId, !(boolean) value);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }
}
