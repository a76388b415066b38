/*
 * Abstract service with a single check of Vivo push support.
 */
package com.tuya.smart.push.api;

import unnamed.BaseService;

public abstract class VivoService extends BaseService {

    public abstract boolean isSupported();
}
