/*
 * A vertical column of full-screen buttons for recording, talking and snapshots, stacked record,
 * talk, snapshot from top to bottom. init builds each button from an inflated layout and caches
 * its image views, and getChildView hands those views to callers by id. The enable methods dim and
 * disable groups of buttons depending on which activity is in progress. recordState swaps the
 * record icon and its content description. translateOut and translateIn run a TranslationX
 * animation through MatrixTranslateUtils, making the column visible when the animation starts or
 * GONE when it ends.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tuya.smart.camera.uiview.R;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.tuya.smart.camera.uiview.utils.ThemeUtils;

public class CameraFullScreenOperateLayout extends LinearLayout {

    private ImageView fullRecordImage;
    private ImageView fullSnapImage;
    private ImageView fullTalkImage;
    private RippleView fullTalkingImage;
    private View fullRecordLayout;
    private View fullSnapLayout;
    private View fullTalkLayout;

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Record and snapshot share one button layout, so each has an operate_btn child. The ids
        // are replaced below so the two buttons can be told apart.
        fullRecordLayout = mInflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullSnapLayout = mInflater.inflate(R.layout.camera_newui_full_operate_btn, null);
        fullTalkLayout = mInflater.inflate(R.layout.camera_newui_full_talk_btn, null);

        // Each button has weight 1 with wrap_content height, so leftover vertical space is split
        // equally among the three.
        LinearLayout.LayoutParams recordParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        recordParams.weight = 1;
        fullRecordLayout.setLayoutParams(recordParams);
        fullRecordImage = (ImageView) fullRecordLayout.findViewById(R.id.operate_btn);
        fullRecordImage.setId(R.id.camera_full_record_btn);
        fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);

        LinearLayout.LayoutParams snapParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        snapParams.weight = 1;
        fullSnapLayout.setLayoutParams(snapParams);
        fullSnapImage = (ImageView) fullSnapLayout.findViewById(R.id.operate_btn);
        fullSnapImage.setId(R.id.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_snapshot).resourceId);

        LinearLayout.LayoutParams talkParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        talkParams.weight = 1;
        fullTalkLayout.setLayoutParams(talkParams);
        fullTalkImage = (ImageView) fullTalkLayout.findViewById(R.id.camera_full_talk_btn);
        // The talk layout holds both a talk button and a RippleView. Only the talk button gets
        // listeners in this class.
        fullTalkingImage = (RippleView) fullTalkLayout.findViewById(R.id.camera_full_talking_btn);

        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }

    /**
     * Only the four cached views are returned. Any other id, including the original operate_btn
     * id, gives null.
     */
    public View getChildView(int id) {

        if (id == R.id.camera_full_snapshot_btn) {
            return fullSnapImage;
        } else if (id == R.id.camera_full_record_btn) {
            return fullRecordImage;
        } else if (id == R.id.camera_full_talk_btn) {
            return fullTalkImage;
        } else if (id == R.id.camera_full_talking_btn) {
            return fullTalkingImage;
        }
        return null;
    }

    /**
     * Both listeners are attached to the talk button only, so the caller receives its long presses
     * and its touch events.
     */
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {

        fullTalkImage.setOnLongClickListener(onLongClickListener);
        fullTalkImage.setOnTouchListener(onTouchListener);
    }


    /**
     * The content description is switched together with the icon, so both follow isRecording.
     */
    public void recordState(boolean isRecording) {
        if (isRecording) {
            fullRecordImage.setImageResource(R.drawable.camera_recording);
            fullRecordImage.setContentDescription("tuya_ipc_record_off");
        } else {
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.camera_record_video).resourceId);
            fullRecordImage.setContentDescription("tuya_ipc_record_on");

        }
    }

    /**
     * The record button is left alone, so it remains usable while snapshot and talk are dimmed to
     * alpha 0.5.
     */
    public void otherControllerEnableByRecordState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullTalkImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1f : 0.5f);

    }

    /**
     * Mirror of the record case: talk stays usable while snapshot and record are dimmed.
     */
    public void otherControllerEnableBySpeakState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullRecordImage.setAlpha(isEnable ? 1f : 0.5f);
    }


    public void talkState(boolean enable) {

    }

    /**
     * All three buttons change together. The RippleView is not changed.
     */
    public void allControllerEnableByPlayState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullTalkImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1f : 0.5f);
        fullRecordImage.setAlpha(isEnable ? 1f : 0.5f);
    }

    /**
     * The call passes TranslationX with dip2px(-46) and dip2px(-20). The column is set VISIBLE in
     * the start callback so it can be seen while it moves.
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
        }, "TranslationX", DensityUtil.dip2px(-46), DensityUtil.dip2px(-20));
    }

    /**
     * The call uses the same helper with dip2px(0) and dip2px(46) and sets GONE only in the end
     * callback, so the column stays visible during the motion.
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
        }, "TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }
}
