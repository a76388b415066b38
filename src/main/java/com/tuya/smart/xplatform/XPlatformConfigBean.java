/*
 * Field holder that fastjson fills from the plugin config JSON.
 */
package com.tuya.smart.xplatform;

import java.util.List;
import java.util.Map;

class XPlatformConfigBean {

    public List<String> hybrid_plugins;

    public Map<String,List<String>> rct_packages;

}
