package com.tuya.smart.commonbiz.bean;

import android.util.Pair;

import java.util.List;

/**
 * A switch-like data point: its two values with their display texts.
 */
public interface IBoolDpParseBean extends IDpParseBean {

    List<Pair<Boolean, String>> getBoolDps();
}
