package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab row over a pager's pages.
 */
public class PagerTab extends LinearLayout {

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
