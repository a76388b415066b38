/*
 * A text view styled and behaving as a platform button: the constructor passes the internal
 * buttonStyle attribute as its default style, enables click and long click, and reports Button to
 * accessibility services.
 */
package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.widget.Button;

import com.tuya.android.mist.flex.node.text.MistTextView;
import com.tuya.android.mist.util.KbdLog;

public class MistButton extends MistTextView {

    static int sButtonStyle;

    public MistButton(Context context) {
        super(context, null, getButtonStyle());
        // enable click here explicitly
        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    static int getButtonStyle() {
        // Zero means not yet resolved; a failed lookup leaves it at zero, so each later call
        // retries the reflection.
        if(0 == sButtonStyle) {
            try {
                Class<?> attr_cls = Class.forName("com.android.internal.R$attr");
                sButtonStyle = attr_cls.getField("buttonStyle").getInt(null);
            } catch (Exception e) {
                KbdLog.e("error occur while find 'com.android.internal.R.attr.buttonStyle'", e);
                sButtonStyle = 0;
            }
        }
        return sButtonStyle;
    }
}
