// Stand-in for Litho's Text widget (see com.facebook.litho.Component): a TextView with the builder's text and
// style (see TextBase).
package com.facebook.litho.widget;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;

public class Text extends TextBase {

    private Text() {
        super("Text");
    }

    public static Builder create(ComponentContext c) {
        Builder builder = new Builder();
        builder.init(c, new Text());
        return builder;
    }

    public static class Builder extends Component.Builder<Builder> {
        Text text;

        void init(ComponentContext c, Text text) {
            super.init(c, 0, 0, text);
            this.text = text;
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public Text build() {
            return text;
        }

        private float density() {
            return getContext().getAndroidContext().getResources().getDisplayMetrics().density;
        }

        public Builder text(CharSequence value) {
            text.text = value;
            return this;
        }

        public Builder textSizePx(int px) {
            text.textSizePx = px;
            return this;
        }

        public Builder textSizeDip(float dip) {
            text.textSizePx = dip * density();
            return this;
        }

        public Builder textColor(int color) {
            text.textColor = color;
            return this;
        }

        public Builder textColorStateList(ColorStateList colors) {
            text.textColorStateList = colors;
            return this;
        }

        public Builder textStyle(int style) {
            text.textStyle = style;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            text.typeface = typeface;
            return this;
        }

        public Builder textAlignment(Layout.Alignment alignment) {
            text.textAlignment = alignment;
            return this;
        }

        public Builder verticalGravity(VerticalGravity gravity) {
            text.verticalGravity = gravity;
            return this;
        }

        public Builder ellipsize(TextUtils.TruncateAt truncateAt) {
            text.ellipsize = truncateAt;
            return this;
        }

        public Builder maxLines(int lines) {
            text.maxLines = lines;
            return this;
        }

        public Builder extraSpacingDip(float dip) {
            text.extraSpacingPx = dip * density();
            return this;
        }
    }
}
