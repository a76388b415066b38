package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel's toolbar title: the title alone, or with arrows on both sides that step to the
 * previous and next day.
 */
public class ToolBarTitleView extends LinearLayout {

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        left = arrow(context, "<");
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(17);
        right = arrow(context, ">");
        addView(left);
        addView(title);
        addView(right);
        showTitleView();
    }

    private static TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextColor(0xFFFFFFFF);
        arrow.setTextSize(17);
        arrow.setPadding(24, 0, 24, 0);
        return arrow;
    }

    public void setTitleView(String text) {
        title.setText(text);
    }

    public void showTitleView() {
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
    }

    public void showAllView() {
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
    }

    public void setOnLeftArrowClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setOnRightArrowClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
