/*
 * Extends RecyclerView with an optional height cap read from the MaxHeightRecyclerView maxHeight
 * attribute. After each scroll it reports through an OnBottomCallback whether the list has reached
 * its bottom.
 */
package com.tuya.smart.pushcenter.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.pushcenter.R;

public class AlarmItemRecyclerView extends RecyclerView {
    private int mMaxHeight;
    private OnBottomCallback mOnBottomCallback;

    /**
     * Skips initialize, so a view built in code keeps mMaxHeight at 0 and has no height cap.
     */
    public AlarmItemRecyclerView(Context context) {
        super(context);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AlarmItemRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent, the current value, 0, is kept.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // Replaces the parent's height spec with an AT_MOST spec, so the list grows with its
            // rows up to the cap and scrolls beyond it.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (mOnBottomCallback == null) {
            return;
        }
        // Runs on every scroll step, not only when the state changes, so the callback sees
        // repeated onBottom or onNotBottom calls.
        if (isSlideToBottom()) {
            // Reports only once a callback has been set with setOnBottomCallback.
            mOnBottomCallback.onBottom();
        } else {
            mOnBottomCallback.onNotBottom();
        }
    }

    public void setOnBottomCallback(OnBottomCallback callback) {
        this.mOnBottomCallback = callback;
    }

    public  boolean isSlideToBottom(){
        // True when the visible height plus the scrolled distance reaches the content height. For
        // example, extent 400, offset 600 and range 1000 give 1000 >= 1000, true; offset 500 gives
        // false.
        if (computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange()) {
            return true;
        }else{
            return false;
        }
    }
}
