package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A row of a settings list; each kind of row is drawn by the list delegate made for its class.
 */
public interface IDisplayableItem {
}
