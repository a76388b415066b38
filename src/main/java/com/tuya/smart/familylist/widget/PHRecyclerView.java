/*
 * RecyclerView whose measured height is capped at two thirds of the default display height. The
 * cap is computed once at construction and applied on every measure pass.
 */
package com.tuya.smart.familylist.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class PHRecyclerView  extends RecyclerView {
    private float heightLimit = 0f;

    public PHRecyclerView(Context context) {
        this(context, null);
    }

    public PHRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PHRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cap is fixed here and never recomputed; for example, a 1920 px tall display gives
        // 1280 px.
        heightLimit = getScreenHeight(getContext()) * (2f / 3f);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced with AT_MOST the cap, so the list can be shorter
        // than the cap but not taller.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) heightLimit, MeasureSpec.AT_MOST));
    }


    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.y;
        }
        // With no window service the cap becomes 0.
        return 0;
    }
}
