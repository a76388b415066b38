// Stands in for the device cloud SDK's device bean.
package com.tuya.smart.sdk.bean;

public class DeviceBean {

    private String devId;
    private java.util.Map<String, Long> dpsTime;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /** Last report time of each data point, by dp id. */
    public java.util.Map<String, Long> getDpsTime() {
        return dpsTime;
    }

    public void setDpsTime(java.util.Map<String, Long> dpsTime) {
        this.dpsTime = dpsTime;
    }

    private String name;
    private String mac;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private ProductBean productBean;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    private String meshId;
    private java.util.Map<String, Object> schemaMap;

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    /** The product's data-point schemas by dp id. */
    public java.util.Map<String, Object> getSchemaMap() {
        return schemaMap;
    }

    public void setSchemaMap(java.util.Map<String, Object> schemaMap) {
        this.schemaMap = schemaMap;
    }

    private String category;
    private String nodeId;
    private Boolean isOnline;
    private String parentId;
    private String productId;
    private String schema;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The product's data-point schema (JSON). */
    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    private java.util.Map<String, Object> dpCodes;

    /** The device's data point values by code. */
    public java.util.Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(java.util.Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }
}
