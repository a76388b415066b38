package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;

import java.util.List;

import unnamed.R;

/**
 * The controls over a live video: the quality text (HD/SD), mute, and in full screen the mute and
 * talk buttons; in playback the play button and the day's ruler. Taps go to the listener the
 * screen sets.
 */
public class CameraScreenOperateLayout extends LinearLayout {

    private final TextView qualityView;
    private final ImageView muteView;
    private final ImageView muteFullView;
    private final ImageView speakFullView;
    private final ImageView playView;
    private final LinearLayout rulerLayout;
    private final TextView dayView;
    private final OldTimebarView ruler;
    private boolean fullScreen;
    private long rulerTime;

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        qualityView = new TextView(context);
        qualityView.setId(R.id.tv_quality);
        muteView = new ImageView(context);
        muteView.setId(R.id.iv_mute);
        muteView.setImageResource(R.drawable.camera_selector_mute);
        muteFullView = new ImageView(context);
        muteFullView.setId(R.id.iv_camera_mute_preview_screen);
        muteFullView.setImageResource(R.drawable.camera_selector_mute);
        speakFullView = new ImageView(context);
        speakFullView.setId(R.id.iv_camera_speak_screen);
        speakFullView.setImageResource(R.drawable.camera_selector_speak);
        playView = new ImageView(context);
        playView.setId(R.id.iv_camera_play_screen);
        playView.setImageResource(R.drawable.camera_play_selector);
        rulerLayout = new LinearLayout(context);
        rulerLayout.setOrientation(VERTICAL);
        dayView = new TextView(context);
        ruler = new OldTimebarView(context, null);
        rulerLayout.addView(dayView);
        rulerLayout.addView(ruler, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        addView(playView);
        addView(qualityView);
        addView(muteView);
        addView(muteFullView);
        addView(speakFullView);
        addView(rulerLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playView.setVisibility(GONE);
        rulerLayout.setVisibility(GONE);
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
        playView.setOnClickListener(listener);
    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener listener) {
        ruler.setOnBarMoveListener(listener);
    }

    public void setButtonClickState(boolean enabled) {
        qualityView.setEnabled(enabled);
        muteView.setEnabled(enabled);
        muteFullView.setEnabled(enabled);
        speakFullView.setEnabled(enabled);
        playView.setEnabled(enabled);
    }

    /** How many sound modes the camera has and which (2: talk only, no listening). */
    public void setHardwarCapability(int count, int voice) {
        muteView.setTag(count + ":" + voice);
    }

    public void setMutePreviewImageSelected(boolean selected) {
        muteView.setSelected(selected);
        muteFullView.setSelected(selected);
    }

    /** Playback: the play button and the ruler. */
    public void showPlayBack() {
        playView.setVisibility(VISIBLE);
        showRuler();
    }

    public void showRuler() {
        rulerLayout.setVisibility(VISIBLE);
    }

    public void removeRuler() {
        rulerLayout.setVisibility(GONE);
    }

    /** Puts the ruler back at the play time it was last given. */
    public void rulerSet() {
        ruler.setCurrentTime(rulerTime);
    }

    public void updateRulerView(List<TimePieceBean> pieces) {
        ruler.setRecordDataExistTimeClipsList(pieces);
    }

    /** The play time (seconds) that the ruler centres on. */
    public void updateCurrentRulerViewScale(long seconds) {
        rulerTime = seconds;
    }

    public void updateTimebarDay(String day) {
        dayView.setText(day);
    }

    public void updatePlayStatus(boolean playing) {
        playView.setSelected(playing);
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

    /** Live view: no play button or ruler. */
    public void showDirect() {
        setVisibility(VISIBLE);
        playView.setVisibility(GONE);
        removeRuler();
    }

    public void toggleFullOperator(boolean enabled) {
        muteFullView.setEnabled(enabled);
        speakFullView.setEnabled(enabled);
    }
}
