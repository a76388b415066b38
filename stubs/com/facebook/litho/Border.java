// Stand-in for Litho's Border (see Component): edge widths in px and colours of a box (a corner radius is taken and not drawn).
package com.facebook.litho;

import com.facebook.yoga.YogaEdge;

public class Border {

    final int[] widths = new int[4];
    final int[] colors = new int[4];

    public static Builder create(ComponentContext c) {
        return new Builder(c);
    }

    public static class Builder {
        private final ComponentContext context;
        private final Border border = new Border();

        Builder(ComponentContext context) {
            this.context = context;
        }

        private float density() {
            return context.getAndroidContext().getResources().getDisplayMetrics().density;
        }

        private void set(int[] target, YogaEdge edge, int value) {
            for (int i = 0; i < 4; i++) {
                if (edge == YogaEdge.ALL || edge.ordinal() == i || (edge == YogaEdge.START && i == 0) || (edge == YogaEdge.END && i == 2)) {
                    target[i] = value;
                }
            }
        }

        public Builder widthPx(YogaEdge edge, int px) {
            set(border.widths, edge, px);
            return this;
        }

        public Builder widthDip(YogaEdge edge, float dip) {
            return widthPx(edge, (int) (dip * density()));
        }

        public Builder color(YogaEdge edge, int color) {
            set(border.colors, edge, color);
            return this;
        }

        public Builder radiusDip(float dip) {
            return this;
        }

        public Border build() {
            return border;
        }
    }
}
