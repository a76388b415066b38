package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a camera's paired doorbell rings.
 */
public class DoorBellRecyclerView extends RecyclerView {

    public DoorBellRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
