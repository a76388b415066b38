// Stand-in for Litho's Text widget (see com.facebook.litho.Component): a TextView with the builder's text and
// style (see TextBase).
package com.facebook.litho.widget;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.facebook.litho.ComponentContext;

public class Text extends TextBase {

    private Text() {
        super("Text");
    }

    public static Builder create(ComponentContext c) {
        return newBuilder(new Builder(), c, new Text());
    }

    public static class Builder extends TextBase.Builder<Builder, Text> {

        public Builder textColorStateList(ColorStateList colors) {
            widget.textColorStateList = colors;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            widget.typeface = typeface;
            return this;
        }

        public Builder verticalGravity(VerticalGravity gravity) {
            widget.verticalGravity = gravity;
            return this;
        }
    }
}
