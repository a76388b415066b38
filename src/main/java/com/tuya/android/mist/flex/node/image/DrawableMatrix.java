package com.tuya.android.mist.flex.node.image;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * Places a drawable of its natural size in a view box the way an ImageView scale type does, or at
 * a gravity (the matrix code) without scaling.
 */
public class DrawableMatrix extends Matrix {

    private boolean clip;

    public boolean shouldClipRect() {
        return clip;
    }

    /**
     * The drawable at its natural size, aligned in the box by the gravity code (e.g.
     * Gravity.CENTER); the box clips it.
     */
    public static DrawableMatrix create(Drawable drawable, int width, int height, int gravity) {
        DrawableMatrix matrix = new DrawableMatrix();
        Rect out = new Rect();
        Gravity.apply(gravity == 0 ? Gravity.TOP | Gravity.LEFT : gravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                new Rect(0, 0, width, height), out);
        matrix.setTranslate(out.left, out.top);
        matrix.clip = true;
        return matrix;
    }

    /**
     * The matrix of a scale type; null when the drawable simply fills the box.
     */
    public static DrawableMatrix create(Drawable drawable, ImageView.ScaleType scaleType, int width, int height) {
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0 || scaleType == ImageView.ScaleType.FIT_XY) {
            return null;
        }
        DrawableMatrix matrix = new DrawableMatrix();
        if (scaleType == ImageView.ScaleType.CENTER) {
            matrix.setTranslate(Math.round((width - dw) / 2), Math.round((height - dh) / 2));
            matrix.clip = dw > width || dh > height;
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max(width / dw, height / dh);
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round((width - dw * scale) / 2), Math.round((height - dh * scale) / 2));
            matrix.clip = true;
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            float scale = Math.min(1f, Math.min(width / dw, height / dh));
            matrix.setScale(scale, scale);
            matrix.postTranslate(Math.round((width - dw * scale) / 2), Math.round((height - dh * scale) / 2));
        } else {
            Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
            matrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, width, height), fit);
        }
        return matrix;
    }
}
