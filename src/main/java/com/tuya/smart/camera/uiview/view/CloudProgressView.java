package com.tuya.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with the progress (0 to 100) of a download from the cloud, a line of text and an
 * optional cancel button.
 */
public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final TextView cancelText;
    private OnCancelListener cancelListener;

    public CloudProgressView(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        cancelText = new TextView(context);
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setPadding(0, 32, 0, 0);
        cancelText.setText(android.R.string.cancel);
        cancelText.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        layout.addView(progressBar);
        layout.addView(progressText);
        layout.addView(cancelText);
        dialog.setContentView(layout);
    }

    public void isShowCancel(boolean show) {
        cancelText.setVisibility(show ? TextView.VISIBLE : TextView.GONE);
    }

    public void hideProgressText(boolean hide) {
        progressText.setVisibility(hide ? TextView.GONE : TextView.VISIBLE);
    }

    public void setCancelTxt(String text) {
        cancelText.setText(text);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setProgressTxt(int progress, String text) {
        progressBar.setProgress(progress);
        progressText.setText(text);
    }

    public void setProgressWithAnimation(int progress, String text) {
        setProgressTxt(progress, text);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void onDestroy() {
        dialog.dismiss();
    }
}
