package com.tuya.smart.rnplugin.tyrctpanelmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTPanelManagerSpec {
}
