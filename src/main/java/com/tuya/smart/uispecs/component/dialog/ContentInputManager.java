package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BodyComponent;
import unnamed.DialogBuilder;

/**
 * A text field in a dialog, with a hint and an optional label before it; the typed text is the
 * dialog's value.
 */
public class ContentInputManager extends BodyComponent {

    private final String hint;
    private final String label;
    private String text;
    private EditText input;

    public ContentInputManager(Context context, String hint, String label) {
        super(context);
        this.hint = hint;
        this.label = label;
    }

    /** A field that starts with the text typed in. */
    public ContentInputManager(Context context, String hint, String label, String text) {
        this(context, hint, label);
        this.text = text;
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        LinearLayout row = new LinearLayout(context);
        if (!TextUtils.isEmpty(label)) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            row.addView(labelView);
        }
        input = new EditText(context);
        input.setHint(hint);
        input.setText(text);
        row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    @Override
    protected Object getValue() {
        return input == null ? null : input.getText().toString();
    }
}
