// Stands in for the device cloud SDK's device group bean.
package com.tuya.smart.sdk.bean;

public class GroupBean {

    public long id;
    public String name;
    public String productId;
    public int type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }
}
