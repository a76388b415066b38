/*
 * Bean that carries string-keyed string config values in a map that starts out empty.
 */
package com.tuya.smart.uikit.internal;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseBean;

public class ViewConfigBean extends BaseBean {

    public Map<String, String> configMap = new HashMap<>();
}
