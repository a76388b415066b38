// Stands in for the device cloud SDK's user bean.
package com.tuya.smart.android.user.bean;

public class User {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
