/*
 * Abstract service for Bluetooth mesh: opening or closing a mesh page for a device, with or
 * without a timeout, exposing the group manager and registering or removing device listeners by
 * id.
 */
package com.tuya.smart.mesh;

import android.app.Activity;

import com.tuya.smart.sdk.api.IDevListener;

import unnamed.BaseService;

public abstract class BlueMeshService extends BaseService {

    public abstract Object openMeshActivity(Activity activity, String devId);

    public abstract Object closeMeshActivity(Activity activity, String devId);

    public abstract Object openMeshActivityWithTimeout(Activity activity, String devId, long timeOut);

    public abstract IBlueMeshMoreManager getMeshMoreManager();

    public abstract void registerDevListener(String devId, IDevListener listener);

    public abstract void unregisterDevListener(String devId, IDevListener listener);
}
