package com.tuya.smart.panelcaller.api;

/**
 * Registered with the panel caller service to hear of panels it opens.
 */
public interface OnPanelOpenListener {
}
