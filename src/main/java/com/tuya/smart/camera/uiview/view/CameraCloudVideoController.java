/*
 * A FrameLayout holding the cloud video buttons (play, snapshot, record, delete and download) that
 * passes each button click to one listener by view id. init inflates the layout into this view and
 * registers all five buttons with RXClickUtils, using this view as the callback. rxOnClick then
 * forwards the clicked view's id to OnChildClickListener. Callers look buttons up by id through
 * getChildView and change their enabled state, their visibility or the record icon in place.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.camera.utils.RXClickUtils;

public class CameraCloudVideoController extends FrameLayout implements RXClickUtils.IRxCallback {

    private View mCloudLayout;
    private ImageView mIvRecord;
    /**
     * Only one listener is held. Setting a new one replaces the old one, and clicks are dropped
     * while it is null.
     */
    private OnChildClickListener onChildClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    public CameraCloudVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCloudLayout = mInflater
                .inflate(R.layout.video_cloud_newui_controller_layout, this);

        // The record button is cached because recordState swaps its image on every call. The other
        // buttons are reached through getChildView.
        mIvRecord = mCloudLayout.findViewById(R.id.iv_cloud_record);
        RXClickUtils.clicks(getChildView(R.id.iv_cloud_play), this);
        RXClickUtils.clicks(getChildView(R.id.iv_cloud_snapshot), this);
        RXClickUtils.clicks(getChildView(R.id.iv_cloud_record), this);
        RXClickUtils.clicks(getChildView(R.id.iv_cloud_delete), this);
        RXClickUtils.clicks(getChildView(R.id.iv_cloud_download), this);

    }

    public View getChildView(int id) {
        return mCloudLayout.findViewById(id);
    }

    /**
     * true shows the camera_recording drawable. false restores the icon resolved from the theme's
     * camera_record_video attribute.
     */
    public void recordState(boolean isStop) {
        if (isStop) {
            mIvRecord.setImageResource(R.drawable.camera_recording);
        } else {
            mIvRecord.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(),
                    R.attr.camera_record_video).resourceId);
        }
    }


    /**
     * Disabled views are dimmed to alpha 0.5 and enabled ones go back to 1.0. For example,
     * setChildEnabled(false, idA, idB) greys both views, and an empty id list changes nothing.
     */
    public void setChildEnabled(boolean isEnable, int... resIds) {
        for (int resId : resIds) {
            View v = mCloudLayout.findViewById(resId);
            v.setEnabled(isEnable);
            v.setAlpha(isEnable ? 1.0f : 0.5f);
        }
    }


    /**
     * Views hidden here are set GONE, and this class has no call that shows them again.
     */
    public void setChildGone(int... gones) {
        for (int gone : gones) {
            View v = mCloudLayout.findViewById(gone);
            v.setVisibility(GONE);
        }
    }


    @Override
    public void rxOnClick(View v) {
        if (onChildClickListener != null) {
            onChildClickListener.onCameraVideoControllerChildClick(v.getId());
        }
    }


    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int id);
    }

}
