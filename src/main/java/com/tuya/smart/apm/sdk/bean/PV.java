/*
 * Holds the map key used for a page view's duration.
 */
package com.tuya.smart.apm.sdk.bean;

public class PV {

    /**
     * 时长
     */
    public static final String DURATION = "duration";

}
