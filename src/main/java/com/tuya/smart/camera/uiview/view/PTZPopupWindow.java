package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The PTZ pad laid over the panel, remembering whether the user opened it.
 */
public class PTZPopupWindow extends FrameLayout {

    private final PTZControlView pad;
    private boolean show;

    public PTZPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        pad = new PTZControlView(context, null);
        pad.setBackgroundResource(unnamed.R.drawable.camera_ptz_pad);
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setmPtzLisenter(PTZControlView.OnPTZTouchLisenter listener) {
        pad.setOnPTZTouchLisenter(listener);
    }
}
