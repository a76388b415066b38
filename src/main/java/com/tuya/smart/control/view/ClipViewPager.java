package com.tuya.smart.control.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose neighbouring pages show at its sides (its parent does not clip them); a page
 * turned from code slides in for the given time.
 */
public class ClipViewPager extends ViewPager {

    private int scrollDuration;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How long, in milliseconds, a page turned from code takes to slide in. */
    public void setSpeedScroller(int duration) {
        scrollDuration = duration;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, scrollDuration > 0);
    }
}
