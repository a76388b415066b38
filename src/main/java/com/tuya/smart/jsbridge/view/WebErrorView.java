/*
 * A RelativeLayout with a light grey background that inflates error_content_ly and centres it
 * inside itself; all three constructors run the same setup.
 */
package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.R;

public class WebErrorView extends RelativeLayout {
    public WebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebErrorView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.parseColor("#F7F7F7"));
        // attachToRoot is false, so the wrap-content, centred params below are the ones applied
        // when the view is added.
        View contentView = LayoutInflater.from(context).inflate(R.layout.error_content_ly, this, false);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(contentView, params);
    }
}
