package com.tuya.smart.rnplugin.tyrctmeshpanelmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTMeshPanelManagerSpec {
}
