package com.tuya.smart.rnplugin.tyrctscenepanelmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTScenePanelManagerSpec {
}
