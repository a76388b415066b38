package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

/**
 * Declares no members; the bridge finds the methods by their annotations.
 */
public interface ITYRCTStandardGroupManagerSpec {
}
