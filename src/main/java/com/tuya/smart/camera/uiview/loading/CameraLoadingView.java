package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.R;

/**
 * The cover over the camera's picture: loading (0) with a spinner and a message, gone while the
 * picture plays (1), or a message (2) with a retry button that asks the refresh listener.
 */
public class CameraLoadingView extends LinearLayout {

    public interface OnRefreshListener {
        void refresh();
    }

    private final ProgressBar progress;
    private final TextView message;
    private final Button retry;
    private String loadingMsg = "";
    private String errorMsg = "";
    private OnRefreshListener listener;

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF000000);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        retry.setText(R.string.ipc_retry);
        retry.setOnClickListener(v -> {
            if (listener != null) {
                listener.refresh();
            }
        });
        addView(progress);
        addView(message);
        addView(retry);
        setState(0);
    }

    public void setLoadingMsg(String msg) {
        loadingMsg = msg == null ? "" : msg;
    }

    public void setErrorMsg(String msg) {
        errorMsg = msg == null ? "" : msg;
    }

    public void setErrorTextBtnVisibility(int visibility) {
        retry.setVisibility(visibility);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        message.setText(state == 0 ? loadingMsg : errorMsg);
        if (state == 0) {
            retry.setVisibility(View.GONE);
        }
    }
}
