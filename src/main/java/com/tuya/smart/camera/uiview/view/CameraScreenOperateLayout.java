package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.timerrulerview.OldTimebarView;

import java.util.List;

import unnamed.R;

/**
 * The controls laid over the classic panel's picture: picture quality and sound in live view, the
 * play button and the day's ruler in playback, talk while the picture fills the screen.
 */
public class CameraScreenOperateLayout extends FrameLayout {

    private final TextView quality;
    private final ImageView mute;
    private final ImageView speak;
    private final ImageView play;
    private final TextView day;
    private final OldTimebarView ruler;
    private final LinearLayout rulerLayout;
    private boolean fullScreen;
    private boolean playback;
    private long rulerTime;

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        quality = new TextView(context);
        quality.setId(R.id.tv_quality);
        quality.setTextColor(0xFFFFFFFF);
        quality.setPadding(16, 8, 16, 8);
        mute = button(context, R.id.iv_camera_mute_preview_screen, R.drawable.camera_mute_selector);
        speak = button(context, R.id.iv_camera_speak_screen, R.drawable.camera_speak_selector);
        play = button(context, R.id.iv_camera_play_screen, R.drawable.camera_play_selector);
        bar.addView(play);
        bar.addView(mute);
        bar.addView(speak);
        bar.addView(quality);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        addView(bar, barParams);
        rulerLayout = new LinearLayout(context);
        rulerLayout.setOrientation(LinearLayout.VERTICAL);
        day = new TextView(context);
        day.setTextColor(0xFFFFFFFF);
        day.setGravity(Gravity.CENTER);
        ruler = new OldTimebarView(context, null);
        rulerLayout.addView(day);
        rulerLayout.addView(ruler, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 120));
        addView(rulerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showDirect();
    }

    private static ImageView button(Context context, int id, int drawable) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setImageResource(drawable);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    public void setmOnClickListener(View.OnClickListener listener) {
        quality.setOnClickListener(listener);
        mute.setOnClickListener(listener);
        speak.setOnClickListener(listener);
        play.setOnClickListener(listener);
    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener listener) {
        ruler.setOnBarMoveListener(listener);
    }

    public void setButtonClickState(boolean enabled) {
        quality.setEnabled(enabled);
        mute.setEnabled(enabled);
        speak.setEnabled(enabled);
        play.setEnabled(enabled);
    }

    /** How many sound modes the camera has and which (2: talk only, no listening). */
    public void setHardwarCapability(int count, int voice) {
        mute.setTag(count + ":" + voice);
    }

    public void removeMutePreview() {
        mute.setVisibility(View.GONE);
    }

    public void showMutePreview() {
        mute.setVisibility(View.VISIBLE);
    }

    public void mutePreviewShowLoading() {
        mute.setEnabled(false);
        mute.setAlpha(0.5f);
    }

    public void mutePreviewShowImageView() {
        mute.setEnabled(true);
        mute.setAlpha(1f);
    }

    /** Selected: sound on. */
    public void setMutePreviewImageSelected(boolean soundOn) {
        mute.setSelected(soundOn);
    }

    public void updateMuteStatus(boolean soundOn, boolean talking) {
        mute.setSelected(soundOn);
        speak.setSelected(talking);
    }

    public void setTalkBackStatusFullScreen(boolean talking) {
        speak.setSelected(talking);
    }

    public void showQuality() {
        quality.setVisibility(View.VISIBLE);
    }

    public void removeQuality() {
        quality.setVisibility(View.GONE);
    }

    public void setQualityText(String text) {
        quality.setText(text);
    }

    public void showQualityText() {
        quality.setEnabled(true);
        quality.setAlpha(1f);
    }

    public void qualityShowLoading() {
        quality.setEnabled(false);
        quality.setAlpha(0.5f);
    }

    public void qualitySetBackgroundRes(int res) {
        quality.setBackgroundResource(res);
    }

    public void showRuler() {
        rulerLayout.setVisibility(View.VISIBLE);
    }

    public void removeRuler() {
        rulerLayout.setVisibility(View.GONE);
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

    public void updateTimebarDay(String text) {
        day.setText(text);
    }

    /** Live view: quality and sound, no ruler or play button. */
    public void showDirect() {
        playback = false;
        play.setVisibility(View.GONE);
        removeRuler();
        speak.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    /** Playback: the play button and the ruler. */
    public void showPlayBack() {
        playback = true;
        play.setVisibility(View.VISIBLE);
        showRuler();
    }

    /** Back to the portrait layout: no talk button over the picture. */
    public void showScreenOrigin() {
        fullScreen = false;
        speak.setVisibility(View.GONE);
    }

    public void setScreenFull(boolean full) {
        fullScreen = true;
        speak.setVisibility(View.VISIBLE);
        rulerLayout.setVisibility(playback && full ? View.VISIBLE : View.GONE);
    }

    /** The full-screen controls: live (true) or playback. */
    public void updateView(boolean live) {
        fullScreen = true;
        speak.setVisibility(View.VISIBLE);
        play.setVisibility(live ? View.GONE : View.VISIBLE);
    }

    public void updatePlayStatus(boolean playing) {
        play.setSelected(playing);
    }
}
