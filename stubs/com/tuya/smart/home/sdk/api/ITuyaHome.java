// Stands in for the device cloud SDK's handle on one home.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHome {

    /** The home's loaded detail (rooms, devices), or null while it is not loaded. */
    com.tuya.smart.home.sdk.bean.HomeBean getHomeBean();
}
