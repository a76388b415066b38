package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.R;

/**
 * The loading state over a camera's video: state 0 shows a spinner with the loading message, 2 the
 * error message with a retry button (which calls the refresh listener), any other nothing, the
 * video being shown.
 */
public class CameraLoadingView extends ErrorLoadingView {

    private final TextView retryButton;
    private OnRefreshListener refreshListener;
    private boolean fullScreen;

    public CameraLoadingView(Context context) {
        this(context, null);
    }

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        retryButton = new TextView(context);
        retryButton.setId(R.id.tv_error);
        retryButton.setText(R.string.ipc_video_call_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });
        addView(retryButton);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        retryButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setErrorTextBtnVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }

    /** Whether the video is shown full screen (taps on this view then reach its touch listener). */
    public void setFlag(boolean fullScreen) {
        this.fullScreen = fullScreen;
        setClickable(fullScreen);
    }

    public interface OnRefreshListener {
        void refresh();
    }
}
