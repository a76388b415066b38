package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The thumbnail of a picture or recording just saved, with a button to the album; it shows for a
 * few seconds. Its children come from the layout: an image and the album button (tagged "photo").
 */
public class PhotoLayout extends LinearLayout {

    private String path;

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getPhotoBtn() {
        return findViewWithTag("photo");
    }

    /** The saved file (a path) and the message it belongs to, if any. */
    public void loadImage(String path, String msgId) {
        this.path = path;
        ImageView image = (ImageView) getChildAt(0);
        image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public String getPath() {
        return path;
    }

    private final Runnable hide = () -> setVisibility(View.GONE);
}
