// Stands in for the device cloud SDK's home bean.
package com.tuya.smart.home.sdk.bean;

public class HomeBean {

    private boolean admin;

    public boolean isAdmin() {
        return admin;
    }
}
