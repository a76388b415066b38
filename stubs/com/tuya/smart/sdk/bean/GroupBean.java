// Stands in for the device cloud SDK's device group bean.
package com.tuya.smart.sdk.bean;

public class GroupBean {

    public long id;
    public String name;
    public String productId;
    public int type;
    public java.util.List<String> devIds = new java.util.ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The ids of the group's devices. */
    public java.util.List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(java.util.List<String> devIds) {
        this.devIds = devIds;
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
