/*
 * Builds a device's parsed view from its product definition and current dp values: an optional
 * switch dp, a list of display dps and a list of quick-operation dps. Both the constructor and
 * later refreshes go through update. update reads the product's shortcut config and schema,
 * indexes the schema extensions by dp ID, then builds the switch dp as a BoolDpParseBean and each
 * listed dp as an enum, bool or numeric parse bean. Switch queries read the current value held by
 * the switch bean.
 */
package com.tuya.smart.commonbiz.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ShortCutBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientParseBean implements IClientParseBean<DpParseBean, DpParseBean> {

    /**
     * Custom dp names keyed by dp ID; a non-empty entry overrides the name taken from the display
     * messages.
     */
    private Map<String, String> dpNameMap;
    private DpParseBean mSwitchDpParseBean;
    /**
     * The three results of getSwitchStatus.
     */
    public static final int SWITCH_NONE = 0;  //无开关
    public static final int SWITCH_ON = 1;    //开了
    public static final int SWITCH_OFF = 2;   //关了

    /**
     * Quick-operation beans; null until first built, and cleared rather than set to null when the
     * config no longer lists any.
     */
    private List<DpParseBean> dpOperateBeanList;
    private List<DpParseBean> dpDisplayBeanList;

    /**
     * If the product has no shortcut or no schema info, the switch bean and both lists stay null.
     */
    public ClientParseBean(ProductBean bean, Map<String, Object> dps, Map<String, String> dpNameMap) {
        update(bean, dps, dpNameMap);
    }

    @Override
    public boolean isDeviceClose() {
        // A device with no switch dp (SWITCH_NONE) is not reported as closed.
        return getSwitchStatus() == SWITCH_OFF;
    }

    @Override
    public boolean hasDpOperate() {
        // A null list and an empty list both mean no quick operations.
        return dpOperateBeanList != null && !dpOperateBeanList.isEmpty();
    }

    @Override
    public List<DpParseBean> getDpDisplayBeanList() {
        // May be null if update never built it; this is the internal list itself.
        return dpDisplayBeanList;
    }

    @Override
    public boolean hasSwitch() {
        return mSwitchDpParseBean != null;
    }

    @Override
    public String getSwitchDpId() {
        // Empty string when there is no switch dp.
        return mSwitchDpParseBean != null ? mSwitchDpParseBean.dpId : "";
    }

    @Override
    public int getSwitchStatus() {
        if (mSwitchDpParseBean == null) {
            return SWITCH_NONE;
        }

        // Same reading rule as BoolDpParseBean: a null or non-Boolean value counts as off, so a
        // switch dp with no value yet reports SWITCH_OFF.
        Object value = mSwitchDpParseBean.getCurDpValue();
        boolean isOn = false;
        if (value != null) {
            try {
                isOn = (boolean) value;
            } catch (Exception e) {

            }
        }
        return isOn ? SWITCH_ON : SWITCH_OFF;
    }

    @Override
    public DpParseBean getSwitchDpParseBean() {
        return mSwitchDpParseBean;
    }

    @Override
    public void update(ProductBean bean, Map<String, Object> dps, Map<String, String> dpNameMap) {
        // dpNameMap is stored before the early return, so it is kept even when nothing else is
        // rebuilt. getDpParseBeanList reads this field, so it must be set first.
        this.dpNameMap = dpNameMap;
        ShortCutBean shortCutBean = null;
        ProductBean.SchemaInfo schemaInfo = null;
        if (bean != null) {
            shortCutBean = bean.getShortcut();
            schemaInfo = bean.getSchemaInfo();
        }
        // A missing shortcut or schema returns early and leaves the earlier switch, display and
        // quick-op results as they were.
        if (shortCutBean == null || schemaInfo == null) {
            return;
        }


        Map<String, SchemaExt> schemaExtMap = new HashMap<>();
        // The schema extensions arrive as a JSON array string. They are keyed by the string form
        // of their ID (1 becomes "1") so they match the dp-ID keys of dps and the schema map.
        List<SchemaExt> schemaExts = JSONArray.parseArray(schemaInfo.getSchemaExt(), SchemaExt.class);
        if (schemaExts != null) {
            for (SchemaExt schemaExt : schemaExts) {
                schemaExtMap.put(String.valueOf(schemaExt.getId()), schemaExt);
            }
        }


        Map<String, SchemaBean> schemaBeanMap = schemaInfo.getSchemaMap();
        //1. 获取开关dp
        updateSwitchDp(shortCutBean, schemaBeanMap, dps);

        //2. 展示dp
        HashMap<String, String> displayMsgs = shortCutBean.getDisplayMsgs();
        List<String> quickDps = shortCutBean.getQuickOpDps();
        List<String> displayDps = shortCutBean.getDisplayDps();
        // An empty or missing display list clears any earlier display beans.
        if (displayDps == null || displayDps.isEmpty()) {
            if (dpDisplayBeanList != null) {
                dpDisplayBeanList.clear();
            }
        } else {
            List<DpParseBean> dpParseBeanList = getDpParseBeanList(schemaBeanMap, schemaExtMap, dps, displayMsgs, displayDps);
            setDpDisplayBeanList(dpParseBeanList);
        }

        //3. 快捷操作dp
        if (displayMsgs == null || displayMsgs.isEmpty()) {
            if (dpOperateBeanList != null) {
                dpOperateBeanList.clear();
            }
            return;
        }
        if (quickDps == null || quickDps.isEmpty()) {
            if (dpOperateBeanList != null) {
                dpOperateBeanList.clear();
            }
            return;
        }
        List<DpParseBean> dpParseBeanList = getDpParseBeanList(schemaBeanMap, schemaExtMap, dps, displayMsgs, quickDps);
        setDpParseBeanList(dpParseBeanList);
    }

    /**
     * 更新switch开关信息
     */
    private void updateSwitchDp(ShortCutBean shortCutBean, Map<String, SchemaBean> schemaBeanMap, Map<String, Object> dps) {
        // The configured switch dp is numeric, and any value of 0 or below means there is none.
        // Otherwise it is turned into a string key (1 becomes "1") and always wrapped as a
        // BoolDpParseBean with a null showType, which the base class turns into plain.
        int switchDp = shortCutBean.getSwitchDp();
        HashMap<String, String> displayMsgs = shortCutBean.getDisplayMsgs();
        if (switchDp > 0) {
            Object curSwitch = dps.get(String.valueOf(switchDp));
            SchemaBean schemaBean = schemaBeanMap.get(String.valueOf(switchDp));
            mSwitchDpParseBean = new BoolDpParseBean(String.valueOf(switchDp), curSwitch, schemaBean, null, displayMsgs);
        } else {
            mSwitchDpParseBean = null;
        }
    }

    private List<DpParseBean> getDpParseBeanList(Map<String, SchemaBean> schemaBeanMap, Map<String, SchemaExt> schemaExtMap, Map<String, Object> dps, HashMap<String, String> displayMsgs, List<String> quickDps) {
        List<DpParseBean> dpParseBeanList = new ArrayList<>();
        if (quickDps != null && !quickDps.isEmpty()) {
            for (String dpId : quickDps) {
                SchemaBean schemaBean = schemaBeanMap.get(dpId);
                Object value = dps.get(dpId);
                // A dp with no schema or no current value is skipped, so the result can be shorter
                // than the configured list.
                if (schemaBean == null || value == null) {
                    continue;
                }

                // The base name key is the lowercased quickop_dp_<code>; for example, code
                // "Bright_Value" gives "quickop_dp_bright_value".
                String quickDpKey = (DpParseBean.QUICK_OP_DP_KEY_PREFIX + schemaBean.getCode()).toLowerCase();
                String name = "";
                if (displayMsgs != null) {
                    name = displayMsgs.get(quickDpKey);
                }
                // Name priority: a non-empty custom name, then the display message, then the key
                // itself.
                if (dpNameMap != null && dpNameMap.containsKey(dpId) && !TextUtils.isEmpty(dpNameMap.get(dpId))) {
                    name = dpNameMap.get(dpId);
                }
                name = TextUtils.isEmpty(name) ? quickDpKey : name;
                SchemaExt schemaExt = schemaExtMap.get(dpId);
                // Defaults to plain. An extension with an empty input type also ends up as plain,
                // because the base constructor replaces empty values.
                String inputType = DpParseBean.INPUT_TYPE_PLAIN;
                if (schemaExt != null) {
                    inputType = schemaExt.getInputType();
                }
                DpParseBean dpParseBean = null;
                // Any schema type other than enum, bool or value produces no bean, and that dp is
                // left out.
                switch (schemaBean.getSchemaType()) {
                    case "enum":
                        dpParseBean = new EnumDpParseBean(dpId, value, schemaBean, inputType, displayMsgs);
                        break;
                    case "bool":
                        dpParseBean = new BoolDpParseBean(dpId, value, schemaBean, inputType, displayMsgs);
                        break;
                    case "value":
                        dpParseBean = new NumDpParseBean(dpId, value, schemaBean, inputType, displayMsgs);
                        break;
                    default:
                        break;
                }
                if (dpParseBean != null) {
                    dpParseBean.setName(name);
                    dpParseBeanList.add(dpParseBean);
                }
            }
        }
        return dpParseBeanList;
    }


    /**
     * 获取设备快捷操作的dp列表
     */
    @Override
    public List<DpParseBean> getDpParseBeanList() {
        // Quick-operation beans built by the last full update; may be null.
        return dpOperateBeanList;
    }

    /**
     * 设置设备快捷操作的dp列表
     */
    private void setDpParseBeanList(List<DpParseBean> dpParseBeanList) {
        this.dpOperateBeanList = dpParseBeanList;
    }

    private void setDpDisplayBeanList(List<DpParseBean> dpDisplayBeanList) {
        this.dpDisplayBeanList = dpDisplayBeanList;
    }
}
