package com.tuya.smart.camera.uiview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with the progress of a download (or a deletion), its text, and a cancel button.
 */
public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Button cancelButton;
    private OnCancelListener cancelListener;

    public CloudProgressView(Context context) {
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(progressBar);
        textView = new TextView(context);
        content.addView(textView);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        content.addView(cancelButton);
        dialog.setContentView(content);
        dialog.setCancelable(false);
    }

    public void isShowCancel(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setProgressWithAnimation(int progress, String text) {
        progressBar.setProgress(progress);
        textView.setText(text);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void showDialog() {
        dialog.show();
    }

    public void onDestroy() {
        dialog.dismiss();
    }
}
