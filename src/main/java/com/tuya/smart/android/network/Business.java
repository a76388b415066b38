package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.http.CloudApi;

/**
 * Base of the cloud API calls.
 */
public class Business {

    /** Answer of one API call: the response envelope, the parsed result and the API name. */
    public interface ResultListener<T> {

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    /**
     * Calls the API and hands its answer, read as a resultType, to the listener on the main
     * thread; nothing is handed on after onDestroy.
     */
    public <T> void asyncRequest(ApiParams params, Class<T> resultType, ResultListener<T> listener) {
        String apiName = params.getApiName();
        boolean served = CloudApi.isServed(apiName);
        Object answer = served ? CloudApi.call(apiName, params.getPostData()) : null;
        T result = answer == null ? null : JSON.parseObject(JSON.toJSONString(answer), resultType);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (served) {
                listener.onSuccess(new BusinessResponse(true, null, null), result, apiName);
            } else {
                listener.onFailure(new BusinessResponse(false, CloudApi.NOT_SERVED, apiName), null, apiName);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
