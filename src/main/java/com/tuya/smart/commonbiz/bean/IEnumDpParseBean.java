package com.tuya.smart.commonbiz.bean;

import java.util.ArrayList;

/**
 * An enum data point: its values and their display names.
 */
public interface IEnumDpParseBean extends IDpParseBean {

    ArrayList<Object> getRangList();

    ArrayList<String> getDisplayNameList();
}
