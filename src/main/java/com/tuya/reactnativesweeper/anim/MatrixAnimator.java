/*
 * Animates a change between two 3x3 matrices by linearly interpolating all nine values as the
 * animator runs from 0 to 1, and passes each step and the finish to an optional listener.
 */
package com.tuya.reactnativesweeper.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

public class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    private AnimationListener listener;

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    private float[] startValues = new float[9];
    private float[] endValues = new float[9];
    private float[] currentValues = new float[9];
    Matrix currentMatrix = new Matrix();

    public MatrixAnimator(Matrix startMatrix, Matrix endMatrix, long durationMillis){
        super();
        setFloatValues(0.0f, 1f);
        setDuration(durationMillis);
        addUpdateListener(this);
        // The values are copied into arrays here, so later changes to either matrix do not alter
        // the animation.
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);
    }

    public MatrixAnimator(Matrix startMatrix, Matrix endMatrix){
        this(startMatrix, endMatrix, 200);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        for (int i=0; i<9; i++) {
            // For example, a start scale of 1 and an end scale of 3 at fraction 0.5 give 1 + 2 *
            // 0.5 = 2.
            currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
        }
        if (listener != null) {
            // The same Matrix instance is refilled on every update, so a listener that keeps it
            // must copy it.
            currentMatrix.setValues(currentValues);
            listener.onAnimationUpdate(currentMatrix);
        }
        if (fraction == 1) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }

    public static interface AnimationListener{
        public void onAnimationUpdate(Matrix matrix);
        public void onAnimationEnd();
    }

}
