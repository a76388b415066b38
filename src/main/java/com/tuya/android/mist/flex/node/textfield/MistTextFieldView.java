package com.tuya.android.mist.flex.node.textfield;

import android.content.Context;
import android.text.Selection;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;

import com.tuya.android.mist.flex.node.text.MistTextView;

/**
 * The view of a text field node: a template text view the user can edit.
 */
public class MistTextFieldView extends MistTextView {

    public MistTextFieldView(Context context) {
        super(context, null, android.R.attr.editTextStyle);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    @Override
    protected boolean getDefaultEditable() {
        return true;
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return ArrowKeyMovementMethod.getInstance();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, BufferType.EDITABLE);
    }

    public void setSelection(int index) {
        Selection.setSelection(getEditableText(), index);
    }
}
