package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title in a camera screen's toolbar; with its arrows shown, a tap on its left or right third
 * steps back or on (to the previous or next day of playback).
 */
public class ToolBarTitleView extends AppCompatTextView {

    public ToolBarTitleView(Context context) {
        super(context);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String title = "";
    private boolean arrows;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public void setTitleView(String title) {
        this.title = title == null ? "" : title;
        setText(arrows ? "\u2039  " + this.title + "  \u203A" : this.title);
    }

    public void showTitleView() {
        setVisibility(View.VISIBLE);
        arrows = false;
        setTitleView(title);
    }

    public void showAllView() {
        setVisibility(View.VISIBLE);
        arrows = true;
        setTitleView(title);
    }

    public void setOnLeftArrowClickListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    public void setOnRightArrowClickListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!arrows || event.getAction() != MotionEvent.ACTION_UP) {
            return arrows || super.onTouchEvent(event);
        }
        View.OnClickListener listener = event.getX() < getWidth() / 3f ? leftListener
                : event.getX() > getWidth() * 2 / 3f ? rightListener : null;
        if (listener != null) {
            listener.onClick(this);
        }
        return true;
    }
}
