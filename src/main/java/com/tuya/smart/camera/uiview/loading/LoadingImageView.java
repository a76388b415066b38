package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.CameraResourceIds;

/**
 * A picture (the visitor's snapshot) with a loading state over it: state 1 shows the picture at
 * url with a spinner, 2 the picture alone; the error state shows a message and a retry button.
 */
public class LoadingImageView extends ErrorLoadingView {

    private final SimpleDraweeView imageView;
    private final TextView errorButton;

    public LoadingImageView(Context context) {
        this(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new SimpleDraweeView(context);
        addView(imageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        errorButton = new TextView(context);
        errorButton.setId(CameraResourceIds.id.tv_error);
        errorButton.setVisibility(View.GONE);
        addView(errorButton);
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setState(int state, String url) {
        setVisibility(View.VISIBLE);
        if (url != null) {
            imageView.setImageURI(url);
        }
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        messageView.setVisibility(View.GONE);
        errorButton.setVisibility(View.GONE);
    }

    public void setErrorState(String message, String retry) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        errorButton.setText(retry);
        errorButton.setVisibility(View.VISIBLE);
    }
}
