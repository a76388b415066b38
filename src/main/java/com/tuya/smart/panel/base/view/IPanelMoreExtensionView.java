package com.tuya.smart.panel.base.view;

/**
 * A device "more" page; its presenter requires the view to be one.
 */
public interface IPanelMoreExtensionView extends IPanelMoreView {
}
