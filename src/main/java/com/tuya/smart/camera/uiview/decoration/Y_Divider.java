package com.tuya.smart.camera.uiview.decoration;

/**
 * The lines drawn around one list item (null where there is none).
 */
public class Y_Divider {

    /** One side's line: colour, width and the paddings at its ends, in dp. */
    public static class SideLine {
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine top;
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine top, SideLine right, SideLine bottom) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
