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

    public boolean share;
    public long time;
    public String pv;
    public String localKey;
    public String iconUrl;
    /** The place of the group among the home's cards, as the home's order last set it. */
    public int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }
    public java.util.Map<String, Object> dps = new java.util.HashMap<>();
    public java.util.Map<String, Object> dpCodes;

    public boolean isShare() {
        return share;
    }

    public long getTime() {
        return time;
    }

    public String getPv() {
        return pv;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public java.util.Map<String, Object> getDps() {
        return dps;
    }

    public java.util.Map<String, Object> getDpCodes() {
        return dpCodes;
    }
}
