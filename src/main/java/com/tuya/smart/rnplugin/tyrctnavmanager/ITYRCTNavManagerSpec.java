package com.tuya.smart.rnplugin.tyrctnavmanager;

/**
 * The TYRCTNavManager Spec Interface Class
 */
public interface ITYRCTNavManagerSpec {
}
