package com.tuya.smart.rnplugin.tyrctmusicmanager;

/**
 * Declares no members; the bridge finds the methods and props by their annotations.
 */
public interface ITYRCTMusicManagerSpec {
}
