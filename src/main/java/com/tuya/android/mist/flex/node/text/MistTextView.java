/*
 * TextView that, when given a pre-rendered text bitmap, draws that bitmap instead of its normal
 * text. It falls back to TextView drawing when the bitmap is missing or recycled. onDraw turns
 * measureSize into pixels and narrows the clip to the content box. It shrinks the drawn size when
 * scale is below 1 and the text doesn't fit, places it vertically by gravity, then refines the
 * placement by adjustsAligment. measureSize must be set whenever a bitmap is, and setLayout must
 * be called for baseline alignment.
 */
package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class MistTextView extends TextView {
    public static final int ADJUSTS_ALIGN_NONE = 0;
    public static final int ADJUSTS_ALIGN_BASELINE = 1;
    public static final int ADJUSTS_ALIGN_CENTER = 2;

    private static final boolean DEBUG_ADJUSTS = false;
    private static final Paint DEBUG_PAINT = null;

    /**
     * Smallest shrink factor allowed; at 1 the bitmap is never shrunk.
     */
    float scale = 1f;
    int adjustsAligment = ADJUSTS_ALIGN_NONE;
    Bitmap drawTextBitmap;
    float[] measureSize;
    Layout layout;
    public static final PaintFlagsDrawFilter sAntiAliasFlags = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Reused on every draw so onDraw allocates no rectangles.
     */
    Rect src = new Rect();
    Rect dist = new Rect();

    public MistTextView(Context context) {
        this(context, null, 0);
    }

    protected MistTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setDrawTextBitmap(Bitmap bitmap) {
        drawTextBitmap = bitmap;
    }

    public void setMeasureSize(float[] measureSize) {
        this.measureSize = measureSize;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public void setAdjustsAligment(int adjustsAligment){
        this.adjustsAligment = adjustsAligment;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawTextBitmap == null || drawTextBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        float density = this.getResources().getDisplayMetrics().density;
        // measureSize holds width, line height and a baseline offset, each multiplied by density,
        // for example 50 at density 2 gives 100 px.
        final float bw = measureSize[0] * density;
        final float lineHeight = measureSize[1] * density;
        // The source rectangle rounds up, for example 100.4 becomes 101.
        src.set(0, 0, (int) Math.ceil(bw), (int) Math.ceil(lineHeight));
        canvas.getClipBounds(dist);
        // The content box is the clip bounds minus compound padding. Drawing is clipped to it,
        // within the current clip.
        dist.set(dist.left + getCompoundPaddingLeft(), dist.top + getCompoundPaddingTop(), dist.right - getCompoundPaddingRight(), dist.bottom - getCompoundPaddingBottom());
        canvas.clipRect(dist);
        float vh = lineHeight;
        float vw = bw;
        // Example: bw 200, content width 150 and scale 0.5 give factor 0.75 and a drawn width of
        // 150. A content width of 80 gives 0.4, clamped to 0.5, so the width is 100 and the clip
        // cuts it.
        if (scale < 1f) {
            float factor = 1f * dist.width() / bw;
            if (factor < 1f) {
                if (factor < scale) {
                    factor = scale;
                }
                vh = lineHeight * factor;
                vw = bw  * factor;
            }
        }
        // Shifting by 4 and masking with 7 extracts the vertical gravity bits.
        int gravity = (getGravity() >> 4) & 7;
        // 1 center vertical
        // 2 top
        // 4 bottom
        if (gravity == 1) {
            float dy = 0.5f * lineHeight;
            dist.set(dist.left, (int) Math.ceil(dist.centerY() - dy),
                    (int) Math.ceil(dist.left + vw), (int) Math.ceil(dist.centerY() + dy));
        } else if ((gravity & 4) > 0) {
            dist.set(dist.left, (int) Math.floor(dist.bottom - lineHeight),
                    (int) Math.ceil(dist.left + vw), dist.bottom);
        } else {
            dist.set(dist.left, dist.top,
                    (int) Math.ceil(dist.left + vw), (int) Math.ceil(dist.top + lineHeight));
        }

        // This second step replaces the vertical extent and keeps the left and right edges. Center
        // uses height vh around the band's middle. None anchors vh at the band's top.
        if (adjustsAligment == ADJUSTS_ALIGN_CENTER){
            float dy = 0.5f * vh;
            dist.set(dist.left, (int) Math.ceil(dist.centerY() - dy),
                    dist.right, (int) Math.ceil(dist.centerY() + dy));
        }else if (adjustsAligment == ADJUSTS_ALIGN_BASELINE){
            // The layout's first-line baseline-to-bottom ratio, times vh, gives the baseline
            // inside the drawn bitmap. The top is placed so that baseline lands baseline2 below
            // the band top: ratio 0.8, vh 40 and baseline2 36 give top +4 and bottom +44.
            float baseline1 =  (layout.getLineBaseline(0)) * 1.0f / (layout.getLineBottom(0));
            float baseline2 =  (measureSize[2]) * density;
            baseline1 *= vh;
            dist.set(dist.left, (int) Math.ceil(dist.top + baseline2 - baseline1),
                    dist.right, (int) Math.ceil(dist.top + baseline2 - baseline1 + vh));
        }else {
            dist.set(dist.left, dist.top,
                    dist.right, (int) Math.ceil(dist.top + vh));
        }

        getPaint().setAntiAlias(true);
        // The filter enables anti-aliasing and bitmap filtering, which smooths the bitmap when it
        // is drawn at a scaled size.
        canvas.setDrawFilter(sAntiAliasFlags);
        canvas.drawBitmap(drawTextBitmap, src, dist, getPaint());
    }
}
