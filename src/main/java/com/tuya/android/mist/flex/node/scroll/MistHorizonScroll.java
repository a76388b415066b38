/*
 * Horizontal scroll view used when the direction is horizontal; it stores the content size passed
 * by getView and maps the indicator setting to its horizontal scrollbar.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.tuya.android.mist.flex.node.container.MistContainerView;

public class MistHorizonScroll extends HorizontalScrollView implements IScrollView {

    MistContainerView container;
    int mComponentWidth;
    int mComponentHeight;

    public MistHorizonScroll(Context context) {
        super(context);
    }

    @Override
    public void setContainerSize(int width, int height) {
        mComponentWidth = width;
        mComponentHeight = height;
    }

    @Override
    public void showIndicator(boolean show) {
        setHorizontalScrollBarEnabled(show);
    }


}
