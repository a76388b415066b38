/*
 * Adds a public, nullable Long timeout to BigData that starts at 600.
 */
package com.tuya.smart.statsdk.bean;

public class LinkBigData extends BigData{
    public Long timeout = 600L;

}
