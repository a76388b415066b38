/*
 * Holds a computed layout as four arrays unpacked from one flat float buffer: indices 0–1 are
 * position, 2–3 size, 4–7 margin and 8–11 padding. The no-argument constructor leaves every entry
 * NaN.
 */
package com.tuya.android.mist.flex.node;

public class LayoutResult {


    public float[] position = new float[]{ Float.NaN, Float.NaN }; // Left 0, Top 1
    public float[] size = new float[]{ Float.NaN, Float.NaN }; // width 0, height 1
    public float[] margin = new float[]{ Float.NaN, Float.NaN, Float.NaN, Float.NaN }; // left, top, right bottom
    public float[] padding = new float[]{ Float.NaN, Float.NaN, Float.NaN, Float.NaN }; // left, top, right bottom

    /**
     * source needs at least 12 floats, or arraycopy throws.
     */
    public LayoutResult(float[] source){
        System.arraycopy(source, 0, position, 0, 2);
        System.arraycopy(source, 2, size, 0, 2);
        System.arraycopy(source, 4, margin, 0, 4);
        System.arraycopy(source, 8, padding, 0, 4);
    }

    public LayoutResult(){

    }
}
