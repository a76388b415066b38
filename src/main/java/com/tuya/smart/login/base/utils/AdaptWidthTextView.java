package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title that shrinks its text to fit the width.
 */
public class AdaptWidthTextView extends AppCompatTextView {

    public AdaptWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoSizeTextTypeUniformWithConfiguration(12, 22, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
    }
}
