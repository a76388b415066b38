// Stands in for the device cloud SDK's device group bean.
package com.tuya.smart.sdk.bean;

public class GroupBean {

    private long id;

    public long getId() {
        return id;
    }
}
