/*
 * Data holder for a face recognition service record. It carries two status strings, product code
 * and name, production code, group and instance ids, a change reason, and timestamps for the
 * start, the end and the last change. The status screen reads servedStatus, commodityName and
 * gmtServedEnd. It compares servedStatus with "running" and "expire" and subtracts the current
 * epoch milliseconds from gmtServedEnd.
 */
package com.tuya.smart.ipc.recognition.bean;

public class FaceServiceStatueBean {
    private String changeReason;
    private String commodityCode;
    private String commodityName;
    private long gmtChanged;
    private long gmtServedBegin;
    /**
     * Read as epoch milliseconds. If never set it stays 0, so a running record would count as
     * expiring.
     */
    private long gmtServedEnd;
    private String groupId;
    private String instanceId;
    private String productionCode;
    /**
     * Kept apart from servedStatus. The status screen branches on servedStatus, not on this field.
     */
    private String serveStatus;
    private String servedStatus;

    public String getServeStatus() {
        return this.serveStatus;
    }

    public void setServeStatus(String serveStatus) {
        this.serveStatus = serveStatus;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCommodityName() {
        return this.commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public long getGmtServedBegin() {
        return this.gmtServedBegin;
    }

    public void setGmtServedBegin(long gmtServedBegin) {
        this.gmtServedBegin = gmtServedBegin;
    }

    public String getProductionCode() {
        return this.productionCode;
    }

    public void setProductionCode(String productionCode) {
        this.productionCode = productionCode;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getServedStatus() {
        return this.servedStatus;
    }

    public void setServedStatus(String servedStatus) {
        this.servedStatus = servedStatus;
    }

    public String getChangeReason() {
        return this.changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public long getGmtServedEnd() {
        return this.gmtServedEnd;
    }

    public void setGmtServedEnd(long gmtServedEnd) {
        this.gmtServedEnd = gmtServedEnd;
    }

    public long getGmtChanged() {
        return this.gmtChanged;
    }

    public void setGmtChanged(long gmtChanged) {
        this.gmtChanged = gmtChanged;
    }

    public String getCommodityCode() {
        return this.commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }
}
