// Stand-in for React Native's LayoutShadowNode: the layout node of a view, holding its style size.
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaValue;

public class LayoutShadowNode {

    private float mStyleWidth = Float.NaN;
    private float mStyleHeight = Float.NaN;

    public void setStyleWidth(float width) {
        mStyleWidth = width;
    }

    public void setStyleHeight(float height) {
        mStyleHeight = height;
    }

    public YogaValue getStyleWidth() {
        return new YogaValue(mStyleWidth);
    }

    public YogaValue getStyleHeight() {
        return new YogaValue(mStyleHeight);
    }
}
