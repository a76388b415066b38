package com.tuya.smart.rnplugin.tyrctapmtrackmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTAPMTrackManagerSpec {
}
