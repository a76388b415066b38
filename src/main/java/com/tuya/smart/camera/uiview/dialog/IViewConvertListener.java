package com.tuya.smart.camera.uiview.dialog;

/**
 * Lets callers bind a dialog's inflated views without subclassing.
 */
public interface IViewConvertListener {
    /**
     * handle the view interaction
     */
    void convertView(ViewHolder holder, final BaseDialog dialog);
}
