/*
 * Image view that records each resource id passed to setImageResource as a view tag under
 * R.id.resource_id_tag, then shows the image as usual.
 */
package com.tuya.smart.dynamic.resource.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.R;

public class DynamicImageView extends AppCompatImageView {
    public DynamicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        // The tag is set before delegating. Images set through any other setter leave the previous
        // tag in place.
        setTag(R.id.resource_id_tag, resId);
        super.setImageResource(resId);
    }
}
