/*
 * Describes a client-level view of a device: lists of parse beans and display beans, the data
 * point that acts as its switch, and an int switch state with three named constants. update
 * rebuilds the view from a product, the device's current values and enum texts.
 */
package com.tuya.smart.commonbiz.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

public interface IClientParseBean<T extends IDpParseBean, S extends IDpDisplayBean> {
    public static final int SWITCH_NONE = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 2;


    public List<T> getDpParseBeanList();

    public List<S> getDpDisplayBeanList();

    public IDpParseBean getSwitchDpParseBean();

    public int getSwitchStatus();

    public String getSwitchDpId();

    public boolean hasDpOperate();

    public boolean hasSwitch();

    public boolean isDeviceClose();

    public void update(ProductBean productBean, Map<String, Object> deviceDps, Map<String, String> enumStrings);
}
