/*
 * Represents one layout length as a float value plus a unit type. TYPE_DEFAULT values are scaled
 * by the screen density, TYPE_PX values are raw pixels, and any other type, such as TYPE_PERCENT,
 * converts to 0 in both getValuePx and getDip. Auto and undefined are encoded as sentinel values
 * in value, so callers test them with isAuto and isUndefined rather than by type.
 */
package com.tuya.android.mist.flex.node;

import com.tuya.android.mist.util.KbdLog;

public class FlexDimension implements Cloneable{

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PERCENT = 1;
    public static final int TYPE_PX = 2;

    /**
     * Because these sentinels live in value, a real length of exactly this size cannot be told
     * apart from undefined or auto.
     */
    public static final float UNDEFINED_VALUE /*Undefined*/ =  999999f;
    public static final float AUTO_VALUE /*auto*/ =  999998f;

    /**
     * Each factory returns a new instance, since the fields are public and mutable and a shared
     * instance could be altered by any holder.
     */
    public static FlexDimension ZERO(){
        return new FlexDimension(0F , TYPE_DEFAULT);
    }

    public static FlexDimension AUTO(){
        return new FlexDimension(AUTO_VALUE, TYPE_DEFAULT);
    }

    public static FlexDimension UNDEFINED(){
        return new FlexDimension(UNDEFINED_VALUE, TYPE_DEFAULT);
    }

    public float value;
    public int type;

    public FlexDimension(float v, int type){
        value = v;
        this.type = type;
    }

    public FlexDimension clone() throws CloneNotSupportedException{
        return (FlexDimension) super.clone();
    }

    /**
     * Clones element by element, so the result shares no instances with origin; a null array
     * returns null.
     */
    public static FlexDimension[] cloneArray(FlexDimension[] origin){
        if(origin == null){
            return null;
        }
        FlexDimension[] result = new FlexDimension[origin.length];
        for(int i = 0; i < origin.length; i ++){
            try {
                result[i] = origin[i].clone();
            } catch (CloneNotSupportedException e) {
                KbdLog.e("error occur while clone FlexDimension array:" + origin[i] , e);
            }
        }
        return result;
    }

    /**
     * Truncates toward zero: value 10.5 at density 2 gives 21, and value 1.3 at density 1.5 gives
     * 1.
     */
    public int getValuePx(float density){
        int px = 0;
        if(type == TYPE_DEFAULT){
            px =  (int)(value * density);
        }else if(type == TYPE_PX){
            px = (int)(value);
        }
        return px;
    }

    /**
     * Inverse of getValuePx without truncation: a TYPE_PX value of 30 at density 3 gives 10.
     */
    public float getDip(float density) {
        float dip = 0;
        if (type == TYPE_DEFAULT) {
            dip = value;
        } else if (type == TYPE_PX) {
            dip = value / density;
        }
        return dip;
    }

    /**
     * Float.compare demands an exact match, so only the precise sentinel counts.
     */
    public static boolean isUndefined(float px){
        return Float.compare(px, UNDEFINED_VALUE) == 0;
    }

    public static boolean isAuto(float px) {
        return Float.compare(px,  AUTO_VALUE) == 0;
    }

    public boolean isZero() {
        return Float.compare(value, 0) == 0;
    }
}
