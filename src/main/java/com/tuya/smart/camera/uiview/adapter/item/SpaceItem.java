package com.tuya.smart.camera.uiview.adapter.item;

/**
 * A blank gap between groups of settings rows.
 */
public class SpaceItem implements IDisplayableItem {

}
