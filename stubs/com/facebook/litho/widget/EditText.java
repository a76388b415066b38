// Stand-in for Litho's EditText widget (see com.facebook.litho.Component): an Android EditText with the builder's
// text, hint and input settings; each change of its text goes to the text-changed handler.
package com.facebook.litho.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.facebook.litho.Component;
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
        Builder builder = new Builder();
        builder.init(c, new EditText());
        return builder;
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

    public static class Builder extends Component.Builder<Builder> {
        EditText editText;

        void init(ComponentContext c, EditText editText) {
            super.init(c, 0, 0, editText);
            this.editText = editText;
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public EditText build() {
            return editText;
        }

        private float density() {
            return getContext().getAndroidContext().getResources().getDisplayMetrics().density;
        }

        public Builder text(CharSequence value) {
            editText.text = value;
            return this;
        }

        public Builder textSizeDip(float dip) {
            editText.textSizePx = dip * density();
            return this;
        }

        public Builder textColor(int color) {
            editText.textColor = color;
            return this;
        }

        public Builder textColorStateList(ColorStateList colors) {
            editText.textColorStateList = colors;
            return this;
        }

        public Builder textStyle(int style) {
            editText.textStyle = style;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            editText.typeface = typeface;
            return this;
        }

        public Builder textAlignment(Layout.Alignment alignment) {
            editText.textAlignment = alignment;
            return this;
        }

        public Builder ellipsize(TextUtils.TruncateAt truncateAt) {
            editText.ellipsize = truncateAt;
            return this;
        }

        public Builder maxLines(int lines) {
            editText.maxLines = lines;
            return this;
        }

        public Builder extraSpacingDip(float dip) {
            editText.extraSpacingPx = dip * density();
            return this;
        }

        public Builder hint(CharSequence hint) {
            editText.hint = hint;
            return this;
        }

        public Builder hintColor(int color) {
            editText.hintColor = color;
            return this;
        }

        public Builder inputType(int inputType) {
            editText.inputType = inputType;
            return this;
        }

        public Builder imeOptions(int imeOptions) {
            editText.imeOptions = imeOptions;
            return this;
        }

        public Builder editable(boolean editable) {
            editText.editable = editable;
            return this;
        }

        public Builder maxLength(int maxLength) {
            editText.maxLength = maxLength;
            return this;
        }

        public Builder selection(int selection) {
            editText.selection = selection;
            return this;
        }

        public Builder requestFocus(boolean requestFocus) {
            editText.requestFocus = requestFocus;
            return this;
        }

        public Builder textChangedEventHandler(EventHandler<TextChangedEvent> handler) {
            editText.textChangedEventHandler = handler;
            return this;
        }
    }
}
