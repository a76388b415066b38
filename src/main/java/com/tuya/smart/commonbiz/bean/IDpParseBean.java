/*
 * Describes one data point: its id, name, type and show type, its current value, and two getDps
 * forms that build the command string.
 */
package com.tuya.smart.commonbiz.bean;

public interface IDpParseBean extends IDpDisplayBean {
    public Object getCurDpValue();

    public void setCurDpValue(Object value);

    public void updateCurDpValue(Object value);

    public String getDpId();

    public String getName();

    public String getType();

    public String getShowType();

    public String getDps(Object value);

    public String getDps();
}
