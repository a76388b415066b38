package com.tuya.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A dialog with the progress of a cloud download (or a finished step) and its cancel. */
public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView text;
    private final TextView cancel;
    private OnCancelListener listener;

    public CloudProgressView(Context context) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        text = new TextView(context);
        text.setId(unnamed.R.id.tv_cloud_progress);
        cancel = new TextView(context);
        cancel.setText(unnamed.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        content.addView(bar);
        content.addView(text);
        content.addView(cancel);
        dialog.setContentView(content);
    }

    public void isShowCancel(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public void setProgressWithAnimation(int progress, String message) {
        bar.setProgress(progress);
        text.setText(message);
    }

    public void showDialog() {
        dialog.show();
    }

    public void onDestroy() {
        dialog.dismiss();
    }
}
