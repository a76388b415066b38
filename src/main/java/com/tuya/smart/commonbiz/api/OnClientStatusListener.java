package com.tuya.smart.commonbiz.api;

/**
 * Common type of the device and group status listeners that the device service is handed.
 */
public interface OnClientStatusListener {
}
