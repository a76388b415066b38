/*
 * Shows a directional arrow over a camera view for the current pan or tilt direction. The
 * constructor adds a full-size RelativeLayout overlay to the given group. Arrow ImageViews are
 * created the first time a direction is requested, placed at the matching edge and cached in
 * imageViews. onPtzCallback hides every arrow through onCancel, then reveals the requested one
 * only after setShow(true).
 */
package com.tuya.smart.camera.middleware.widget;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.middleware.R;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇杆指示器
 */
public class RockerIndicatorViewHelper {

    /**
     * Cache of arrow views keyed by MiddlewareConstant direction code; an entry exists only after
     * that direction was first requested.
     */
    public Map<String, ImageView> imageViews = new HashMap<>();
    /**
     * The overlay created in the constructor, not the group passed in; arrows are added to it and
     * its visibility is toggled together with them.
     */
    public ViewGroup parent;
    /**
     * Only gates whether onPtzCallback reveals an arrow; changing it hides nothing by itself.
     */
    public boolean show;

    public RockerIndicatorViewHelper(ViewGroup parent) {
        this.parent = new RelativeLayout(parent.getContext());
        parent.addView(this.parent, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    private void attachToParent(String direction) {
        // 15 dp converted to pixels by DensityUtil, used as the gap between each arrow and its
        // edge of the overlay.
        int padding = DensityUtil.dip2px(15.0F);
        switch (direction) {
            // Each case uses the same arrow drawable, rotated 90, 180 or 270 degrees for up, right
            // and down and left unrotated for left, and centers it along its edge.
            case MiddlewareConstant.UP:
                ImageView up = new ImageView(parent.getContext());
                up.setImageResource(R.drawable.middleware_rocker_arrow);
                up.setRotation(90);
                RelativeLayout.LayoutParams paramsUp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsUp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsUp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsUp.topMargin = padding;
                parent.addView(up, paramsUp);
                imageViews.put(MiddlewareConstant.UP, up);
                break;
            case MiddlewareConstant.RIGHT:
                ImageView right = new ImageView(parent.getContext());
                right.setImageResource(R.drawable.middleware_rocker_arrow);
                right.setRotation(180);
                RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsRight.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramsRight.rightMargin = padding;
                parent.addView(right, paramsRight);
                imageViews.put(MiddlewareConstant.RIGHT, right);
                break;
            case MiddlewareConstant.DOWN:
                ImageView down = new ImageView(parent.getContext());
                down.setImageResource(R.drawable.middleware_rocker_arrow);
                down.setRotation(270);
                RelativeLayout.LayoutParams paramsDown = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsDown.addRule(RelativeLayout.CENTER_HORIZONTAL);
                paramsDown.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsDown.bottomMargin = padding;
                parent.addView(down, paramsDown);
                imageViews.put(MiddlewareConstant.DOWN, down);
                break;
            case MiddlewareConstant.LEFT:
                ImageView left = new ImageView(parent.getContext());
                left.setImageResource(R.drawable.middleware_rocker_arrow);
                RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsLeft.addRule(RelativeLayout.CENTER_VERTICAL);
                paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                paramsLeft.leftMargin = padding;
                parent.addView(left, paramsLeft);
                imageViews.put(MiddlewareConstant.LEFT, left);
                break;
            // An unknown direction adds nothing, so getIg then returns null for it.
            default:
                break;
        }
    }

    /**
     * Creates the arrow on first use, then returns the cached view; unknown codes yield null.
     */
    private ImageView getIg(String direction) {
        if (!imageViews.containsKey(direction)) {
            attachToParent(direction);
        }
        return imageViews.get(direction);
    }

    /**
     * Stops the drawable if it is an AnimationDrawable and hides each cached arrow and the
     * overlay; with no arrows cached, the overlay's visibility is left as it was.
     */
    public void onCancel() {
        for (Map.Entry<String, ImageView> entry : imageViews.entrySet()) {
            Drawable drawable = entry.getValue().getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
            }
            entry.getValue().setVisibility(View.INVISIBLE);
            parent.setVisibility(View.INVISIBLE);
        }
    }

    public void onPtzCallback(String direction) {
        // Hiding everything first means switching directions never leaves the previous arrow
        // visible. The target view is created here even when show is false.
        onCancel();
        ImageView target = getIg(direction);
        if (show && target != null) {
            Drawable drawable = target.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.start();
            }
            target.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
