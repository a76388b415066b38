/*
 * A RectF that an ObjectAnimator can slide sideways through the "location" property, keeping a
 * band up to 200 wide.
 */
package com.tuya.smart.panel.newota.model;

import android.graphics.Rect;
import android.graphics.RectF;

public class AnimRectF extends RectF {

    public AnimRectF(RectF r) {
        super(r);
    }

    public AnimRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public AnimRectF(Rect r) {
        super(r);
    }


    /**
     * Right edge becomes moveLength and left trails 200 behind, clamped at 0; for example, 150
     * gives left 0, right 150.
     */
    public void setLocation(float moveLength) {
        this.right = moveLength;
        this.left = this.right - 200;
        if (this.left < 0) left = 0;
    }

}
