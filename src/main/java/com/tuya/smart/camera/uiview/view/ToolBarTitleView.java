package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title in a camera screen's toolbar.
 */
public class ToolBarTitleView extends AppCompatTextView {

    public ToolBarTitleView(Context context) {
        super(context);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(String title) {
        setText(title);
    }

    public void showTitleView() {
        setVisibility(View.VISIBLE);
    }
}
