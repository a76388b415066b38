package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.R;

/**
 * The state over a camera's picture: 0 a message with a wake-up button, 1 a spinner (over the
 * picture at a given URL), 2 nothing (the picture shows), 3 a message with a retry button, 4 a
 * message alone; the error state shows a message and a retry button of its own text.
 */
public class LoadingImageView extends ErrorLoadingView {

    private final SimpleDraweeView imageView;
    private final TextView errorButton;
    private final TextView wakeUpButton;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new SimpleDraweeView(context);
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        errorButton = new TextView(context);
        errorButton.setId(R.id.tv_error);
        errorButton.setText(R.string.ipc_video_call_retry);
        addView(errorButton);
        wakeUpButton = new TextView(context);
        wakeUpButton.setId(R.id.tv_wake_up);
        wakeUpButton.setText(R.string.ipc_status_awake);
        addView(wakeUpButton);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    /** Sets the state; text is the picture's URL for state 1, else the message shown. */
    public void setState(int state, String text) {
        setVisibility(View.VISIBLE);
        if (state == 1 && text != null) {
            imageView.setImageURI(text);
        }
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        messageView.setVisibility(state == 0 || state >= 3 ? View.VISIBLE : View.GONE);
        if (state != 1) {
            messageView.setText(text);
        }
        errorButton.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        wakeUpButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }

    public void setErrorState(String message, String retry) {
        setState(3, message);
        errorButton.setText(retry);
    }
}
