// Part of the Litho widgets' stand-in (see com.facebook.litho.Component): a TextView with a builder's text and
// style, measured by the TextView itself for the room the flex layout gives it (Text, EditText).
package com.facebook.litho.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.litho.Component;
import com.tuya.android.mist.flex.node.DisplayFlexNode;

abstract class TextBase extends Component {

    CharSequence text;
    float textSizePx = -1;
    Integer textColor;
    ColorStateList textColorStateList;
    int textStyle = Typeface.NORMAL;
    Typeface typeface;
    Layout.Alignment textAlignment;
    VerticalGravity verticalGravity = VerticalGravity.TOP;
    TextUtils.TruncateAt ellipsize;
    int maxLines = Integer.MAX_VALUE;
    float extraSpacingPx;

    TextBase(String name) {
        super(name);
    }

    @Override
    protected View createView(Context context) {
        return new TextView(context);
    }

    @Override
    protected void bindView(View view) {
        TextView textView = (TextView) view;
        textView.setText(text);
        if (textSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        if (textColorStateList != null) {
            textView.setTextColor(textColorStateList);
        } else if (textColor != null) {
            textView.setTextColor(textColor);
        }
        textView.setTypeface(typeface, textStyle);
        textView.setEllipsize(ellipsize);
        textView.setMaxLines(maxLines);
        textView.setLineSpacing(extraSpacingPx, 1);
        int horizontal = textAlignment == Layout.Alignment.ALIGN_CENTER ? Gravity.CENTER_HORIZONTAL
                : textAlignment == Layout.Alignment.ALIGN_OPPOSITE ? Gravity.END : Gravity.START;
        int vertical = verticalGravity == VerticalGravity.CENTER ? Gravity.CENTER_VERTICAL
                : verticalGravity == VerticalGravity.BOTTOM ? Gravity.BOTTOM : Gravity.TOP;
        textView.setGravity(horizontal | vertical);
    }

    @Override
    protected DisplayFlexNode.IMeasure measure(View view) {
        final TextView textView = (TextView) view;
        final float density = view.getResources().getDisplayMetrics().density;
        return new DisplayFlexNode.IMeasure() {
            @Override
            public float[] onMeasure(float width, float height) {
                int widthSpec = Float.isNaN(width) || width >= 999998f ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec((int) (width * density), View.MeasureSpec.AT_MOST);
                textView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                return new float[]{textView.getMeasuredWidth() / density, textView.getMeasuredHeight() / density};
            }

            @Override
            public float onBaseline(float width, float height) {
                return Math.max(textView.getBaseline(), 0) / density;
            }
        };
    }

    /** The text settings that Text and EditText both take. */
    abstract static class Builder<T extends Builder<T, C>, C extends TextBase> extends Component.WidgetBuilder<T, C> {

        public T text(CharSequence value) {
            widget.text = value;
            return getThis();
        }

        public T textSizeDip(float dip) {
            widget.textSizePx = dip * density();
            return getThis();
        }

        public T textColor(int color) {
            widget.textColor = color;
            return getThis();
        }

        public T textStyle(int style) {
            widget.textStyle = style;
            return getThis();
        }

        public T textAlignment(Layout.Alignment alignment) {
            widget.textAlignment = alignment;
            return getThis();
        }

        public T ellipsize(TextUtils.TruncateAt truncateAt) {
            widget.ellipsize = truncateAt;
            return getThis();
        }

        public T maxLines(int lines) {
            widget.maxLines = lines;
            return getThis();
        }

        public T extraSpacingDip(float dip) {
            widget.extraSpacingPx = dip * density();
            return getThis();
        }
    }
}
