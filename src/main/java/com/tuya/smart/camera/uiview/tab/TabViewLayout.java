package com.tuya.smart.camera.uiview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The live panel's bar of buttons (mute, snapshot, talk, record, full screen), its children from
 * the layout; the mute button waits (disabled) while a change of sound is on its way.
 */
public class TabViewLayout extends LinearLayout {

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
import unnamed.R;

/**
 * The camera's button bar under the picture: mute, snapshot, talk (held), record and full
 * screen, one image button each, found by its id.
 */
public class TabViewLayout extends LinearLayout {

    private static final int[] BUTTONS = {R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_speaker,
            R.id.camera_iv_record, R.id.camera_iv_fullscreen};
    private static final int[] IMAGES = {R.drawable.camera_mute, R.drawable.camera_snapshot, R.drawable.camera_speak,
            R.drawable.camera_record_video, R.drawable.camera_full_screen_new_play};

    public TabViewLayout(Context context) {
        this(context, null);
    }

    public TabViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BUTTONS.length; i++) {
            ImageView button = new ImageView(context);
            button.setId(BUTTONS[i]);
            button.setImageResource(IMAGES[i]);
            button.setPadding(24, 24, 24, 24);
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** Shows an icon on a button and names it for accessibility (an empty name keeps the old one). */
    public void setImage(int id, int drawableRes, String description) {
        ImageView view = findViewById(id);
        view.setImageResource(drawableRes);
        setViewDescription(id, description);
    }

    public void setViewDescription(int id, String description) {
        if (description != null && !description.isEmpty()) {
            findViewById(id).setContentDescription(description);
        }
    }

    /** Marks the mute button (tagged "mute" in the layout) as waiting. */
    public void showMuteLoading(boolean loading) {
        findViewWithTag("mute").setActivated(loading);
    }

    /** Hold-to-talk on the talk button (tagged "speaker" in the layout). */
    public void setLongClickLisener(OnLongClickListener longClick, OnTouchListener touch) {
        View speaker = findViewWithTag("speaker");
        speaker.setOnLongClickListener(longClick);
        speaker.setOnTouchListener(touch);
        if (longClick == null) {
            speaker.setLongClickable(false);
        }
    /** Sets a button's picture and the description it is known by. */
    public void setImage(int id, int drawableId, String description) {
        ImageView button = findViewById(id);
        if (button != null) {
            button.setImageResource(drawableId);
            button.setContentDescription(description);
        }
    }

    /** Enables or disables every button, half-transparent when disabled. */
    public void isEnabledButton(boolean enabled) {
        for (int id : BUTTONS) {
            View button = findViewById(id);
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** The talk button's hold (long click) and its release (touch). */
    public void setLongClickLisener(OnLongClickListener onLongClickListener, OnTouchListener onTouchListener) {
        View speaker = findViewById(R.id.camera_iv_speaker);
        speaker.setOnLongClickListener(onLongClickListener);
        speaker.setOnTouchListener(onTouchListener);
    }
}
