// Stand-in for Yoga's YogaValue: a style length of the layout engine, as a number of points.
package com.facebook.yoga;

public class YogaValue {

    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
