// Stands in for the device cloud SDK's account domain bean: the region the account lives in.
package com.tuya.smart.android.user.bean;

public class Domain {

    public String regionCode;

    public String getRegionCode() {
        return regionCode;
    }
}
