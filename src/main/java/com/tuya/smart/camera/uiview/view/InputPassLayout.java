package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A password field: the text typed in is hidden and read back with {@link #getInputText()}.
 */
public class InputPassLayout extends LinearLayout {

    private final EditText input;

    public InputPassLayout(Context context) {
        this(context, null);
    }

    public InputPassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint(getContentDescription());
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputText() {
        return input.getText().toString();
    }
}
