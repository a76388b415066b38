/*
 * A RelativeLayout wrapping the full-screen top toolbar. Callers fetch its controls by id, and its
 * mute and clarity buttons can be dimmed and disabled together. Each method looks its target view
 * up again in the inflated toolbar rather than caching it. translateOut and translateIn move the
 * bar on TranslationY through MatrixTranslateUtils, making it visible when the animation starts or
 * GONE when it ends.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;

public class CameraFullToolBar extends RelativeLayout {
    private View mToobarView;

    public CameraFullToolBar(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The toolbar is inflated without a parent, so the attributes on its root are not applied,
        // and addView gives it RelativeLayout's default layout parameters.
        mToobarView  = mInflater.inflate(R.layout.toobar_newui_layout, null);
        addView(mToobarView);
    }

    public View getChildView(int viewId) {
        return mToobarView.findViewById(viewId);
    }

    /**
     * Mute and clarity share one flag, and disabled controls are drawn at alpha 0.5.
     */
    public void otherControllerEnableState(boolean isEnable) {
        controlMuteState(isEnable);
        controlClarityState(isEnable);
    }

    public void controlMuteState(boolean isEnable){
        View fullMuteImage  = mToobarView.findViewById(R.id.camera_full_mute);
        fullMuteImage.setEnabled(isEnable);
        fullMuteImage.setAlpha(isEnable? 1f:0.5f);
    }

    public void controlClarityState(boolean isEnable){
        View fullClarityImage  = mToobarView.findViewById(R.id.camera_full_clarity);
        fullClarityImage.setEnabled(isEnable);
        fullClarityImage.setAlpha(isEnable ? 1f:0.5f);
    }

    /**
     * visibility is passed straight to setVisibility, so callers supply VISIBLE, INVISIBLE or
     * GONE.
     */
    public void childViewVisibility(int viewId,int visibility){
        View childView  = mToobarView.findViewById(viewId);
        childView.setVisibility(visibility);
    }

    /**
     * The call passes -46 and 0 as raw values for TranslationY. The bar is set VISIBLE in the
     * start callback so it shows while it moves.
     */
    public void translateOut() {
        new MatrixTranslateUtils().translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {
            }
        }, "TranslationY", -46, 0);
    }

    /**
     * The call uses 0 and -46 and sets GONE only in the end callback, so the bar stays visible
     * during the motion.
     */
    public void translateIn() {
        new MatrixTranslateUtils().translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        }, "TranslationY", 0, -46);
    }

    /**
     * The mute button and progressBar are swapped: true hides mute and shows the progress bar, and
     * false does the reverse.
     */
    public void showMuteLoading(boolean show){
        View muteView  = mToobarView.findViewById(R.id.camera_full_mute);
        muteView.setVisibility(show?GONE:VISIBLE);
        View loading  = mToobarView.findViewById(R.id.progressBar);
        loading.setVisibility(show?VISIBLE:GONE);
    }
}
