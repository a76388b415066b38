// Stand-in for React Native's LayoutShadowNode: the layout node of a view, holding its style size.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.yoga.YogaValue;

public class LayoutShadowNode {

    private float mStyleWidth = Float.NaN;
    private float mStyleHeight = Float.NaN;
    private int mReactTag;

    /** The tag of the view that this node lays out, which is also that view's id. */
    public int getReactTag() {
        return mReactTag;
    }

    void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    /** Takes the style's width and height that JS gives in dp, in pixels as React's layout does. */
    void updateProperties(ReadableMap props) {
        if (props.hasKey("width") && props.getType("width") == ReadableType.Number) {
            setStyleWidth(PixelUtil.toPixelFromDIP((float) props.getDouble("width")));
        }
        if (props.hasKey("height") && props.getType("height") == ReadableType.Number) {
            setStyleHeight(PixelUtil.toPixelFromDIP((float) props.getDouble("height")));
        }
    }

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
