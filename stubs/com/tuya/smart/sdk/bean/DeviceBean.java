// Stands in for the device cloud SDK's device bean: what the cloud reports of one device, its
// current data points and its product (whose schema describes the data points).
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBean {

    public String devId;
    public String name;
    public String iconUrl;
    public String productId;
    public String localKey;
    public String parentId;
    public String meshId;
    public String nodeId;
    public String uuid;
    public String timezoneId;
    public Boolean isOnline = false;
    public Boolean isLocalOnline = false;
    public Boolean isShare = false;
    public Map<String, Object> dps = new HashMap<>();
    public List<Integer> otaUpgradeModes;
    public ProductBean productBean;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getParentId() {
        return parentId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    /** Online through the cloud or on the local network. */
    public Boolean getIsOnline() {
        return Boolean.TRUE.equals(isOnline) || Boolean.TRUE.equals(isLocalOnline);
    }

    public Boolean getIsLocalOnline() {
        return isLocalOnline;
    }

    public boolean isCloudOnline() {
        return Boolean.TRUE.equals(isOnline);
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public List<Integer> getOtaUpgradeModes() {
        return otaUpgradeModes;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    /** The data point schema of the device's product, by data point id. */
    public Map<String, SchemaBean> getSchemaMap() {
        if (productBean == null || productBean.getSchemaInfo() == null
                || productBean.getSchemaInfo().getSchemaMap() == null) {
            return Collections.emptyMap();
        }
        return productBean.getSchemaInfo().getSchemaMap();
    }
}
