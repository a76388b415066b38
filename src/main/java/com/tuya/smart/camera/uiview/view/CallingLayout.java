/*
 * A LinearLayout that inflates the calling_view layout into itself when it is built and shows or
 * hides that content. startCalling sets it VISIBLE and stopCalling sets it GONE, so it takes no
 * space while hidden.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tuya.smart.camera.uiview.R;

public class CallingLayout extends LinearLayout {


    public CallingLayout(Context context) {
        super(context);
        initView(context);
    }

    public CallingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated content becomes part of this layout directly.
        LayoutInflater.from(context).inflate(R.layout.calling_view, this, true);
    }

    public void startCalling(Context context) {
        setVisibility(VISIBLE);
    }

    public void stopCalling() {
        setVisibility(GONE);
    }


}
