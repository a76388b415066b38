/*
 * Marker interface without members, implemented by the panel device manager module.
 */
package com.tuya.smart.rnplugin.tyrctpaneldevicemanager;

public interface ITYRCTPanelDeviceManagerSpec {

}
