package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A gap between groups of rows.
 */
public class SpaceItem implements IDisplayableItem {
}
