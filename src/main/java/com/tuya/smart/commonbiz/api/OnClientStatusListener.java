package com.tuya.smart.commonbiz.api;

/**
 * Base of the device and group status listeners that the device service takes together.
 */
public interface OnClientStatusListener {
}
