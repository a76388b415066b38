package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * The picture (or a recording's first frame) just saved to the album, with the button that opens
 * the album (id camera_tv_goto_photos); it goes after a few seconds.
 */
public class PhotoLayout extends LinearLayout {

    private final ImageView photo;
    private final TextView photoBtn;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        photo = new ImageView(context);
        addView(photo, new LayoutParams(160, 90));
        photoBtn = new TextView(context);
        photoBtn.setId(unnamed.R.id.camera_tv_goto_photos);
        photoBtn.setText(unnamed.R.string.ipc_goto_photos);
        addView(photoBtn);
        setVisibility(View.GONE);
    }

    public TextView getPhotoBtn() {
        return photoBtn;
    }

    /** Shows the saved file; the second text, when given, is what the file is. */
    public void loadImage(String path, String description) {
        photo.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        photo.setContentDescription(description);
        setVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    private final Runnable hide = () -> setVisibility(View.GONE);
}
