package com.tuya.smart.camera.uiview.tab;

import android.content.Context;
import android.util.AttributeSet;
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
        findViewWithTag("mute").setEnabled(!loading);
    }

    /** Hold-to-talk on the talk button (tagged "speaker" in the layout). */
    public void setLongClickLisener(OnLongClickListener longClick, OnTouchListener touch) {
        View speaker = findViewWithTag("speaker");
        speaker.setOnLongClickListener(longClick);
        speaker.setOnTouchListener(touch);
        if (longClick == null) {
            speaker.setLongClickable(false);
        }
    }

    /** Enables or disables every button, half-transparent when disabled. */
    public void isEnabledButton(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
            getChildAt(i).setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
