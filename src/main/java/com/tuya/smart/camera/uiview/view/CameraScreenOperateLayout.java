package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CameraResourceIds;

/**
 * The controls over a live video: the quality text (HD/SD), mute, and in full screen the mute and
 * talk buttons. Taps go to the listener the screen sets.
 */
public class CameraScreenOperateLayout extends LinearLayout {

    private final TextView qualityView;
    private final ImageView muteView;
    private final ImageView muteFullView;
    private final ImageView speakFullView;
    private boolean fullScreen;

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        qualityView = new TextView(context);
        qualityView.setId(CameraResourceIds.id.tv_quality);
        muteView = new ImageView(context);
        muteView.setId(CameraResourceIds.id.iv_mute);
        muteView.setImageResource(CameraResourceIds.drawable.camera_selector_mute);
        muteFullView = new ImageView(context);
        muteFullView.setId(CameraResourceIds.id.iv_camera_mute_preview_screen);
        muteFullView.setImageResource(CameraResourceIds.drawable.camera_selector_mute);
        speakFullView = new ImageView(context);
        speakFullView.setId(CameraResourceIds.id.iv_camera_speak_screen);
        speakFullView.setImageResource(CameraResourceIds.drawable.camera_selector_speak);
        addView(qualityView);
        addView(muteView);
        addView(muteFullView);
        addView(speakFullView);
        qualityView.setVisibility(GONE);
        muteView.setVisibility(GONE);
        muteFullView.setVisibility(GONE);
        speakFullView.setVisibility(GONE);
    }

    public void setmOnClickListener(View.OnClickListener listener) {
        qualityView.setOnClickListener(listener);
        muteView.setOnClickListener(listener);
        muteFullView.setOnClickListener(listener);
        speakFullView.setOnClickListener(listener);
    }

    public void setQualityText(String text) {
        qualityView.setText(text);
    }

    public void showQualityText() {
        qualityView.setEnabled(true);
    }

    public void qualitySetBackgroundRes(int resId) {
        qualityView.setBackgroundResource(resId);
    }

    public void qualityShowLoading() {
        qualityView.setEnabled(false);
    }

    public void showQuality() {
        qualityView.setVisibility(VISIBLE);
    }

    public void removeQuality() {
        qualityView.setVisibility(GONE);
    }

    public void updateMuteStatus(boolean muted, boolean enabled) {
        muteView.setSelected(muted);
        muteFullView.setSelected(muted);
        muteView.setEnabled(enabled);
    }

    public void mutePreviewShowLoading() {
        muteView.setEnabled(false);
    }

    public void mutePreviewShowImageView() {
        muteView.setEnabled(true);
    }

    public void showMutePreview() {
        muteView.setVisibility(fullScreen ? GONE : VISIBLE);
    }

    public void removeMutePreview() {
        muteView.setVisibility(GONE);
    }

    public void setTalkBackStatusFullScreen(boolean talking) {
        speakFullView.setSelected(talking);
    }

    /** Full screen shows the full-screen mute and talk buttons in place of the preview's mute. */
    public void updateView(boolean fullScreen) {
        this.fullScreen = fullScreen;
        muteFullView.setVisibility(fullScreen ? VISIBLE : GONE);
        speakFullView.setVisibility(fullScreen ? VISIBLE : GONE);
        muteView.setVisibility(fullScreen ? GONE : muteView.getVisibility());
    }

    public void setScreenFull(boolean full) {
        setSelected(full);
    }

    public void showScreenOrigin() {
        updateView(false);
        showMutePreview();
    }

    public void showDirect() {
        setVisibility(VISIBLE);
    }

    public void toggleFullOperator(boolean enabled) {
        muteFullView.setEnabled(enabled);
        speakFullView.setEnabled(enabled);
    }
}
