/*
 * Abstract service declaring upgrade checks by device ID: a plain start, a check reporting to a
 * result callback, a quiet variant, and a device check; subclasses supply all the behaviour.
 */
package com.tuya.smart.panel.ota.service;

import android.content.Context;

import com.tuya.smart.panel.ota.api.IOTACheckResult;

import unnamed.BaseService;

public abstract class AbsOTACheckService extends BaseService {

    public abstract void startCheck(Context context, String devId);

    public abstract void checkUpgrade(Context context, String devId, IOTACheckResult iotaCheckResult, boolean isGpgSupport);

    public abstract void checkUpgradeQuietly(Context context, String devId, boolean isGpgSupport);

    public abstract void checkDevice(Context context, String devId, IOTACheckResult iotaCheckResult);
}
