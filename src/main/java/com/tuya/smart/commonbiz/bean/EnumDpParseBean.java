/*
 * Turns an enum-type data point into a list of allowed values with display names and a status
 * text, and builds the command that sets or cycles its value. The constructor reads the allowed
 * values from the schema's JSON property. It then fills the name list through updateStatus, which
 * looks each value up in the supplied text map. getDps() moves to the next allowed value and wraps
 * round at the end, while getDps(Object) sends the value it is given.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class EnumDpParseBean extends DpParseBean implements IEnumDpParseBean {
    /**
     * Allowed values in schema order; getDps() walks this order, and the name list lines up with
     * it by index.
     */
    ArrayList<Object> rangList;
    ArrayList<String> displayNameList;
    String code;
    private SchemaBean schemaBean;
    /**
     * Text lookup keyed by lowercase strings; it may be null, in which case both lookups use their
     * fallbacks.
     */
    HashMap<String, String> mDisplayMsg;
    public EnumDpParseBean() {
    }

    public EnumDpParseBean(String dpId, Object curDpValue, SchemaBean schemaBean, String showType, HashMap<String, String> displayMsg) {
        super(dpId, curDpValue, schemaBean, showType);
        this.schemaBean = schemaBean;

        EnumSchemaExBean enumSchemaExBean = JSONObject.parseObject(schemaBean.getProperty(), EnumSchemaExBean.class);
        rangList = new ArrayList<>();
        rangList.addAll(enumSchemaExBean.getRange());
        code = schemaBean.getCode();
        mDisplayMsg = displayMsg;
        displayNameList = new ArrayList<>();
        // Runs last because it reads rangList, code, mDisplayMsg and displayNameList, all of which
        // are set just above.
        updateStatus();
    }

    @Override
    public void updateStatus() {
        // Cleared first so that repeated calls do not append a second copy of every name.
        displayNameList.clear();
        setStatus();
    }

    private void setStatus() {
        for (Object enumValue : rangList) {
            String dpDisplayValue = getEnumTypeDpDisplayValue(code, String.valueOf(enumValue), mDisplayMsg);
            displayNameList.add(dpDisplayValue);
            // Uses Object.equals, so the current value matches only when its type agrees with the
            // parsed range entries; with no match, status and display status are left untouched in
            // this pass.
            if (enumValue.equals(curDpValue)) {
                String dpDisplayStatusValue = getEnumTypeDpDisplayStatusValue(schemaBean.getCode(), String.valueOf(curDpValue), mDisplayMsg);
                this.setDisplayStatus(dpDisplayStatusValue);
                setStatus(dpDisplayValue);
            }
        }

    }


    private String getEnumTypeDpDisplayValue(String code, String mode, HashMap<String, String> msgDisplay) {
        String key = getQuickOpDpValuesDisplayKey(code, mode);
        String value = msgDisplay != null ? msgDisplay.get(key) : null;
        // Falls back to the key itself: code "mode" and value "Cold" give "quickop_dp_mode_cold"
        // when the map has no text for it.
        return !TextUtils.isEmpty(value) ? value : key;
    }

    private String getEnumTypeDpDisplayStatusValue(String code, String mode, HashMap<String, String> msgDisplay) {
        String key = getDpValuesDisplayKey(code, mode);
        String value = msgDisplay != null ? msgDisplay.get(key) : null;
        // Unlike the name lookup, a missing text gives an empty string rather than the key.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private String getQuickOpDpValuesDisplayKey(String code, String mode) {
        return ("quickop_dp_" + code + "_" + mode).toLowerCase();
    }

    private String getDpValuesDisplayKey(String code, String mode) {
        return ("dp_" + code + "_" + mode).toLowerCase();
    }


    @Override
    public ArrayList<Object> getRangList() {
        return rangList;
    }

    @Override
    public ArrayList<String> getDisplayNameList() {
        return displayNameList;
    }

    @Override
    public String getDps(Object value) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, value);
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public String getDps() {
        // indexOf gives -1 for a value outside the range, so the first entry is picked; with range
        // [a, b, c] and current c, index 3 resets to 0 and a is sent.
        int index = rangList.indexOf(curDpValue) + 1;
        if (index >= rangList.size()) {
            index = 0;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put(dpId, rangList.get(index));
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    public void setRangList(ArrayList<Object> rangList) {
        this.rangList = rangList;
    }

    public void setDisplayNameList(ArrayList<String> displayNameList) {
        this.displayNameList = displayNameList;
    }
}
