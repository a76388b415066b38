/*
 * Mutable data holder pairing an int count with one Region rectangle, where Region stores a start
 * point (x, y) and extents (xlen, ylen) as floats. Both types are plain getters and setters with
 * no validation, and both toString methods print every field for logging.
 */
package com.tuya.smart.ipc.panelmore.bean;

public class CameraMotionDesignatedScreenBean {

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Defaults to 0 until setNum is called, and nothing here ties it to whether region0 is set.
     */
    private int num;
    /**
     * Only one region slot exists; it stays null until setRegion0 is called, and toString then
     * prints "region0=null".
     */
    private Region region0;

    public Region getRegion0() {
        return region0;
    }

    public void setRegion0(Region region0) {
        this.region0 = region0;
    }

    @Override
    public String toString() {
        return "CameraMotionDesignatedScreenBean{" +
                "num=" + num +
                ", region0=" + region0 +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance; its fields are package-private,
     * so same-package code can write them directly, bypassing the setters.
     */
    public static class Region {

        /**
         * All four fields default to 0f, and no check keeps the lengths non-negative or the
         * rectangle within any bound.
         */
        float x;
        float xlen;
        float y;
        float ylen;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getXlen() {
            return xlen;
        }

        public void setXlen(float xlen) {
            this.xlen = xlen;
        }

        public float getYlen() {
            return ylen;
        }

        public void setYlen(float ylen) {
            this.ylen = ylen;
        }

        @Override
        public String toString() {
            return "Region{" +
                    "x=" + x +
                    ", y=" + y +
                    ", xlen=" + xlen +
                    ", ylen=" + ylen +
                    '}';
        }
    }

}
