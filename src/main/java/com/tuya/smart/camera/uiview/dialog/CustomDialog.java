/*
 * Gives BaseDialog a concrete form that delegates view binding entirely to an attached
 * IViewConvertListener. With no listener set, the inflated layout is shown without any binding.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.os.Bundle;

/**
 * custom dialog fragment
 */

public class CustomDialog extends BaseDialog {

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if(mViewConvertListener!=null){
            mViewConvertListener.convertView(holder,dialog);
        }
    }


    /**
     * Sets the same protected field as BaseDialog.setViewConvertListener, but returns CustomDialog
     * for chaining.
     */
    public CustomDialog setmViewConvertListener(IViewConvertListener mViewConvertListener) {
        this.mViewConvertListener = mViewConvertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
