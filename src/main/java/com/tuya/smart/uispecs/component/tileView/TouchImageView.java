/*
 * Shows a drawable through a Matrix this view owns, with the scale type locked to MATRIX. When a
 * different drawable is set, or a measure pass changes the view's size, centerImage resets the
 * matrix to the scale that fits the drawable into the view plus the offset fields and centers it.
 * onDraw then hands that matrix to the base class. Touches go to an optional gesture listener, and
 * the scroll queries read scale and translation back out of the matrix.
 */
package com.tuya.smart.uispecs.component.tileView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ZoomGestureListener;

public class TouchImageView extends AppCompatImageView {

    private Drawable drawable;

    private ZoomGestureListener gestureListener;

    private int drawableWidth;
    private int drawableHeight;

    private float currentScale;
    /**
     * Upper zoom bound. getMeasuredMinScale raises it to the fit scale when that is larger, so the
     * fit never exceeds the bound.
     */
    private float maxScale;

    private float transX;
    private float transY;

    private float[] matrixValues = new float[9];

    /**
     * offsetWidth and offsetHeight enlarge the area the drawable is fitted and centered in, while
     * bottomOffset shrinks only the fitting height.
     */
    private int offsetWidth;
    private int offsetHeight;
    private int bottomOffset;

    private boolean animating;
    private Matrix matrix = new Matrix();
    private OnDoubleTabListener doubleTabListener;

    public interface OnDoubleTabListener {

    }

    public void setOnDoubleTabListener(OnDoubleTabListener doubleTabListener) {
        this.doubleTabListener = doubleTabListener;
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read before and after super.onMeasure so the image is recentered only when
        // this pass changed them; a relayout at the same size keeps the current zoom and pan.
        int prevMeasuredWidth = getMeasuredWidth();
        int prevMeasuredHeight = getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (prevMeasuredWidth != measuredWidth || prevMeasuredHeight != measuredHeight) {
            centerImage();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Calls the base setter, not the override, to push this view's matrix into the base class
        // before each draw.
        super.setImageMatrix(matrix);
        super.onDraw(canvas);
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        if (matrix == null) {
            matrix = new Matrix();
        }

        if (!this.matrix.equals(matrix)) {
            this.matrix.set(matrix);
            invalidate();
        }
    }

    @Override
    public Matrix getImageMatrix() {
        return this.matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the gesture listener when there is one, and returning true keeps the
        // rest of each gesture coming to this view.
        if (gestureListener != null) {
            gestureListener.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        animating = false;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The base class always receives the drawable, but size and centering are redone only for
        // a different one, so setting the same drawable again keeps the current zoom.
        if (this.drawable != drawable) {
            this.drawable = drawable;
            if (drawable != null) {
                drawableWidth = drawable.getIntrinsicWidth();
                drawableHeight = drawable.getIntrinsicHeight();
                centerImage();
            } else {
                drawableHeight = drawableWidth = 0;
            }
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            throw new IllegalArgumentException("Unsupported scaleType. Only ScaleType.MATRIX is allowed.");
        }
        super.setScaleType(scaleType);
    }



    @Override
    public boolean canScrollHorizontally(int direction) {
        // Rereads scale and translation because the matrix can change between queries; MSCALE_X
        // serves for both axes, as centerImage scales uniformly.
        updateMatrixValues();
        return canScrollInDirection(getMeasuredWidth(), drawableWidth * currentScale,
                transX, direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        updateMatrixValues();
        return canScrollInDirection(getMeasuredHeight(), drawableHeight * currentScale,
                transY, direction);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    private void centerImage() {
        matrix.reset();

        float fitScale = getMeasuredMinScale();
        matrix.postScale(fitScale, fitScale);
        float[] values = new float[9];
        matrix.getValues(values);

        // center the scaled drawable, adding the offset where the drawable fits in the view
        float translateX = ((getEffectiveWidth(drawableWidth, fitScale) - drawableWidth * fitScale) / 2);
        // For a 1080x1920 view, a 540x540 drawable and zero offsets, the fit scale is 2, so the
        // scaled image is 1080x1080: translateX is (1080 - 1080) / 2 = 0 and translateY is (1920 -
        // 1080) / 2 = 420.
        float translateY = ((getEffectiveHeight(drawableHeight, fitScale) - drawableHeight * fitScale) / 2);
        matrix.postTranslate(translateX, translateY);

        invalidate();
    }


    public int getOffsetHeight() {
        return offsetHeight;
    }

    public int getOffsetWidth() {
        return offsetWidth;
    }

    private float getEffectiveWidth(float drawableWidth, float currentScale) {

        // The int cast truncates, so less than one pixel of free space counts as none and the
        // offset is not added.
        boolean offsetEffective = (int) (getMeasuredWidth() - drawableWidth * currentScale) > 0;

        return offsetEffective ? getMeasuredWidth() + this.offsetWidth : getMeasuredWidth();
    }

    private float getEffectiveHeight(float drawableHeight, float currentScale) {

        int measuredHeight = getMeasuredHeight();

        boolean offsetEffective = (int) (measuredHeight - drawableHeight * currentScale) > 0;

        return offsetEffective ? measuredHeight + this.offsetHeight : measuredHeight;

    }

    private void updateMatrixValues() {
        matrix.getValues(matrixValues);
        currentScale = matrixValues[Matrix.MSCALE_X];
        transX = matrixValues[Matrix.MTRANS_X];
        transY = matrixValues[Matrix.MTRANS_Y];
    }


    private float getMinScale() {
        return Math.min((float) (getMeasuredWidth() + offsetWidth) / drawableWidth,
                (float) (getMeasuredHeight() + offsetHeight - bottomOffset) / drawableHeight);
    }

    private float getMeasuredMaxScale() {
        float scale = Math.max((float) getMeasuredWidth() / drawableWidth, (float) getMeasuredHeight() / drawableHeight);
        return scale > maxScale ? maxScale : scale;
    }

    private float getMeasuredMinScale() {
        float result = getMinScale();
        if (result > maxScale) {
            maxScale = result;
        }
        return result;
    }



    /**
     * A positive direction asks whether content lies past the right or bottom edge, a negative one
     * whether translation is below 0 (content past the left or top edge), and zero always answers
     * false. With a 1080 viewport, 2160 drawn and translation -500, -500 > 1080 - 2160 = -1080, so
     * it can still scroll forward; at -1080 it cannot.
     */
    private static boolean canScrollInDirection(float viewportDimen, float drawnDimen,
                                                float trans, int direction) {
        if (direction > 0) {
            return Math.round(trans) > viewportDimen - Math.round(drawnDimen);
        } else if (direction < 0) {
            return Math.round(trans) < 0;
        } else {
            return false;
        }
    }


}
