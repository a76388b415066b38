package com.tuya.smart.singleble.gw.api;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;

import unnamed.BaseService;

/**
 * Service contract for sending an API request with post data and reporting the result through a
 * callback.
 */
public abstract class BleGatewayService extends BaseService {


    /**
     * api 调用
     *  @param api
     * @param postData 上传的数据
     * @param callback
     */
    public abstract void sendRequest(String api, HashMap<String, Object> postData, IResultCallback callback);

}
