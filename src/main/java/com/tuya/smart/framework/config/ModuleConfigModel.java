/*
 * Holds routing-table maps for modules, services, pipelines and events; eventMap values are
 * EventModule lists.
 */
package com.tuya.smart.framework.config;

import java.util.List;
import java.util.Map;

import unnamed.BaseConfig;

/**
 * 存储路由表信息
 */
public class ModuleConfigModel extends BaseConfig {
    public Map<String, List<String>> moduleMap;
    public Map<String, String> serviceMap;
    public Map<String, List<String>> pipeLine;
    public Map<String, List<EventModule>> eventMap;
}
