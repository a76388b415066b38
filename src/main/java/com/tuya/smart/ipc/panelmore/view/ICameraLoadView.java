package com.tuya.smart.ipc.panelmore.view;

/**
 * A camera settings page whose values its presenter loads (the page names it; its presenter calls
 * nothing on it).
 */
public interface ICameraLoadView {
}
