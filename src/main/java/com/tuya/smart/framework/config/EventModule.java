/*
 * Names an event receiver module; thread selects off-main-thread delivery.
 */
package com.tuya.smart.framework.config;

import unnamed.BaseConfig;

/**
 * EventMap 配置
 */
public class EventModule extends BaseConfig {
    public String name;
    public boolean thread;
}
