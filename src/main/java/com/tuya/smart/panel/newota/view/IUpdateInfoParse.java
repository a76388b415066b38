package com.tuya.smart.panel.newota.view;

/**
 * Turns a device's upgrade info into the text an update prompt shows.
 */
public interface IUpdateInfoParse {
}
