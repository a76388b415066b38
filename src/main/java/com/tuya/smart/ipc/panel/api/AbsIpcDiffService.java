/*
 * Abstract service for device data points. It reads and writes them by numeric or string id,
 * updates several at once from a map, clears or resets single points, and records a data-point
 * event between a device and a remote with a timestamp.
 */
package com.tuya.smart.ipc.panel.api;

import java.util.Map;

import unnamed.BaseService;

public abstract class AbsIpcDiffService extends BaseService {

    public abstract void setDpStringById(int dpId, String string);

    public abstract void removeDp(String uuid);

    public abstract int getDpInt(int id);

    public abstract void setDpValue(String dpId, Object o);

    public abstract void setDpString(String dpId, String obj);

    public abstract void recordDpEvent(String devId, String remoteId, Object payload, String deviceType, String remoteType, long currentTimeMillis);

    public abstract void updateDps(Map<String, Object> map);

    public abstract String getDpString(String dpId);

    public abstract void clearDp(String dpId);

    public abstract void resetDp(String dpId);

}
