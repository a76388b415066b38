package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading state over a picture: state 0 shows a spinner with the loading message, 2 the error
 * message, 4 (or any other) nothing, the picture being shown.
 */
public class ErrorLoadingView extends LinearLayout {

    protected final ProgressBar progressBar;
    protected final TextView messageView;
    private String loadingMsg = "";
    private String errorMsg = "";

    public ErrorLoadingView(Context context) {
        this(context, null);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Drawn from the app's own resources: a screen may hand in a context whose resources
        // replace its texts only.
        progressBar = new ProgressBar(context.getApplicationContext());
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(messageView);
    }

    public void setLoadingMsg(String msg) {
        loadingMsg = msg;
    }

    public void setErrorMsg(String msg) {
        errorMsg = msg;
    }

    public void setState(int state) {
        setVisibility(state == 0 || state == 2 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        messageView.setText(state == 0 ? loadingMsg : errorMsg);
    }
}
