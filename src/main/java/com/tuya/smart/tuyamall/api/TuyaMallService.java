package com.tuya.smart.tuyamall.api;

import unnamed.BaseService;

/**
 * Abstract service that gives the mall home and user-center URLs directly as strings or through
 * request methods taking an IGetMallUrlCallback, and reports whether the mall is supported.
 */
public abstract class TuyaMallService extends BaseService {

    public abstract String getMallHomeUrl();

    public abstract String getMallUserCenterUrl();

    public abstract void requestMallHome(IGetMallUrlCallback callback);

    public abstract void requestMallUserCenter(IGetMallUrlCallback callback);

    public abstract boolean isSupportMall();
}
