// Stand-in for Litho's TouchEvent (see Component): the view touched and the motion.
package com.facebook.litho;

import android.view.MotionEvent;
import android.view.View;

public class TouchEvent {
    public View view;
    public MotionEvent motionEvent;

    public TouchEvent(View view, MotionEvent motionEvent) {
        this.view = view;
        this.motionEvent = motionEvent;
    }
}
