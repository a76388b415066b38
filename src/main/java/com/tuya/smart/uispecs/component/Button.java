/*
 * Button whose constructors each finish by replacing the background with the uispecs selector
 * drawable.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.R;

public class Button extends AppCompatButton {
    public Button(Context context) {
        super(context);
        initBackground();
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground() {
        // Runs after the superclass has applied attributes, so any XML or style background is
        // overwritten.
        setBackgroundResource(R.drawable.uispecs_selector_button);
    }
}
