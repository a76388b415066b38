/*
 * Abstract service that answers whether a splash screen is needed.
 */
package com.tuya.smart.api.loginapi;

import unnamed.BaseService;

public abstract class SplashService extends BaseService {

    public abstract boolean needSplash();
}
