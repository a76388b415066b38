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
    public String uiType;
    public boolean bleMesh;
    public boolean sigMeshWifi;
    public int ability;
    public boolean supportAutoUpgrade;
    public String pv;
    public Map<String, Object> skills;
    /** The place of the device among the home's cards, as the home's order last set it. */
    public int displayOrder;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public String getPv() {
        return pv;
    }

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

    /** A device of a BLE mesh (it has a mesh and a node in it). */
    public boolean isBlueMesh() {
        return meshId != null && !meshId.isEmpty() && nodeId != null && !nodeId.isEmpty();
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUiType() {
        return uiType;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    /** A virtual (demo) device, which the cloud plays without hardware. */
    public boolean virtual;

    public boolean isVirtual() {
        return virtual;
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

    public String category;
    public String mac;
    public String schema;
    public Map<String, Long> dpsTime;
    public Map<String, Object> dpCodes;

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /** The product's data-point schema (JSON). */
    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    /** Last report time of each data point, by dp id. */
    public Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }

    /** The device's data point values by code. */
    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public boolean isBleMesh() {
        return bleMesh;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public int getAbility() {
        return ability;
    }

    public boolean isSupportAutoUpgrade() {
        return supportAutoUpgrade;
    }

    public String ui;
    public String verSw;
    public String uiPhase;
    public String bv;
    public long attribute;
    public long time;
    public long i18nTime;
    public int switchDp;
    public Map<String, Object> uiConfig;
    public Map<String, Object> panelConfig;
    public Map<String, String> dpName;

    public int homeDisplayOrder;
    public String uiName;

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public String getUiName() {
        return uiName;
    }

    public String getUi() {
        return ui == null ? "" : ui;
    }

    public String getVerSw() {
        return verSw;
    }

    public String getUiPhase() {
        return uiPhase;
    }

    public String getBv() {
        return bv;
    }

    public long getAttribute() {
        return attribute;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public int getSwitchDp() {
        return switchDp;
    }

    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    /** Whether the device is a sub-device of a SIG mesh (its meshId names the mesh). */
    public boolean sigMesh;

    public boolean isSigMesh() {
        return sigMesh;
    }
}
