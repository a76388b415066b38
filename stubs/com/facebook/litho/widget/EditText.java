// Stand-in for Litho's EditText widget (see com.facebook.litho.Component): an Android EditText with the builder's
// text, hint and input settings; each change of its text goes to the text-changed handler.
package com.facebook.litho.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventHandler;

public class EditText extends TextBase {

    CharSequence hint;
    Integer hintColor;
    Integer inputType;
    int imeOptions;
    boolean editable = true;
    int maxLength = -1;
    int selection = -1;
    boolean requestFocus;
    EventHandler<TextChangedEvent> textChangedEventHandler;

    EditText() {
        super("EditText");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new EditText());
    }

    @Override
    protected View createView(Context context) {
        return new android.widget.EditText(context);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        final android.widget.EditText editText = (android.widget.EditText) view;
        editText.setHint(hint);
        if (hintColor != null) {
            editText.setHintTextColor(hintColor);
        }
        if (inputType != null) {
            editText.setInputType(inputType);
        }
        editText.setImeOptions(imeOptions);
        editText.setEnabled(editable);
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (selection >= 0 && selection <= editText.length()) {
            editText.setSelection(selection);
        }
        if (requestFocus) {
            editText.requestFocus();
        }
        if (textChangedEventHandler != null) {
            final EventHandler<TextChangedEvent> handler = textChangedEventHandler;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    handler.dispatchEvent(new TextChangedEvent(editText, s.toString()));
                }
            });
        }
    }

    public static class Builder extends TextBase.Builder<Builder, EditText> {

        public Builder hint(CharSequence hint) {
            widget.hint = hint;
            return this;
        }

        public Builder hintColor(int color) {
            widget.hintColor = color;
            return this;
        }

        public Builder inputType(int inputType) {
            widget.inputType = inputType;
            return this;
        }

        public Builder imeOptions(int imeOptions) {
            widget.imeOptions = imeOptions;
            return this;
        }

        public Builder editable(boolean editable) {
            widget.editable = editable;
            return this;
        }

        public Builder maxLength(int maxLength) {
            widget.maxLength = maxLength;
            return this;
        }

        public Builder selection(int selection) {
            widget.selection = selection;
            return this;
        }

        public Builder requestFocus(boolean requestFocus) {
            widget.requestFocus = requestFocus;
            return this;
        }

        public Builder textChangedEventHandler(EventHandler<TextChangedEvent> handler) {
            widget.textChangedEventHandler = handler;
            return this;
        }
    }
}
