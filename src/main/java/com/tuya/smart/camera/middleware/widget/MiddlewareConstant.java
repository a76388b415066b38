/*
 * String direction codes passed to startCameraMove and used as keys for rocker arrow views.
 */
package com.tuya.smart.camera.middleware.widget;

public class MiddlewareConstant {
    public final static String UP = "0";
    public final static String DOWN = "4";
    public final static String RIGHT = "2";
    public final static String LEFT = "6";
}
