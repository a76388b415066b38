/*
 * Abstract service that tells callers whether the IPC debug tool is enabled.
 */
package com.tuya.smart.ipc.debugtool.api;

import unnamed.BaseService;

public abstract class IPCDebugToolService extends BaseService {

    public abstract boolean isEnabled();
}
