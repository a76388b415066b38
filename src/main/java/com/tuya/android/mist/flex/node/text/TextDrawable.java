package com.tuya.android.mist.flex.node.text;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;

/**
 * A text node drawn straight into its container: the laid-out text at the node's place.
 */
public class TextDrawable extends Drawable {

    private Layout layout;
    private int paddingLeft;
    private int paddingTop;
    private ColorStateList colors;
    private int color;
    private float density = 1;

    /**
     * @param position left, top, width and height in px
     */
    public void mount(Layout layout, int paddingLeft, int paddingTop, ColorStateList colors, int color, int[] position, float density) {
        this.layout = layout;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.colors = colors;
        this.color = color;
        this.density = density;
        setBounds(position[0], position[1], position[0] + position[2], position[1] + position[3]);
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getBounds().left + paddingLeft, getBounds().top + paddingTop);
        canvas.scale(density, density);
        if (colors != null) {
            layout.getPaint().setColor(colors.getColorForState(getState(), color));
        }
        layout.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean isStateful() {
        return colors != null && colors.isStateful();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
