/*
 * Abstract service that reports Oppo push support and performs registration.
 */
package com.tuya.smart.push.api;

import unnamed.BaseService;

public abstract class OppoService extends BaseService {

    public abstract boolean isSupported();

    public abstract void register();
}
