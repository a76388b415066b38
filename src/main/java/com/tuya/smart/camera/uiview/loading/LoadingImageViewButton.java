package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * An image button that can show a spinner while its action runs; selected shows its other state
 * (muted, for the mute button).
 */
public class LoadingImageViewButton extends FrameLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;

    public LoadingImageViewButton(Context context) {
        this(context, null);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(imageView);
        addView(progressBar);
    }

    public void setImageSelected(boolean selected) {
        imageView.setSelected(selected);
        setSelected(selected);
    }

    public void showImageView() {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }
}
