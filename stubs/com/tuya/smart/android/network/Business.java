// Stands in for the cloud SDK's API gateway: answers each API from what was put on the stand-in cloud for it.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Business {

    private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();

    private volatile boolean destroyed;

    /**
     * What the cloud answers for apiName (JSON), as its server would hold it.
     */
    public static void putAnswer(String apiName, String json) {
        ANSWERS.put(apiName, json);
    }

    public static void clearAnswers() {
        ANSWERS.clear();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final Map<String, Map<String, Object>> SENT = new ConcurrentHashMap<>();

    /** What the cloud was last sent for apiName (its post data), or null. */
    public static Map<String, Object> lastSent(String apiName) {
        return SENT.get(apiName);
    }

    /**
     * Answers on the main thread: the API's result, or a failure when the API needs a session and
     * nobody is logged in, or when the cloud holds nothing for it.
     */
    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<? super T> listener) {
        String api = params.getApiName();
        String json = ANSWERS.get(api);
        SENT.put(api, params.getPostData());
        long sentAt = System.currentTimeMillis();
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (params.isSessionRequire() && !TuyaHomeSdk.getUserInstance().isLogin()) {
                com.tuya.smart.android.network.stat.ApiEvent.onApiCall(api, params.getApiVersion(), false, "not logged in", System.currentTimeMillis() - sentAt);
                listener.onFailure(new BusinessResponse(false, api, "USER_SESSION_INVALID", "not logged in"), null, api);
            } else if (json == null) {
                com.tuya.smart.android.network.stat.ApiEvent.onApiCall(api, params.getApiVersion(), false, "no such API", System.currentTimeMillis() - sentAt);
                listener.onFailure(new BusinessResponse(false, api, "API_NOT_FOUND", "no such API"), null, api);
            } else {
                com.tuya.smart.android.network.stat.ApiEvent.onApiCall(api, params.getApiVersion(), true, null, System.currentTimeMillis() - sentAt);
                listener.onSuccess(new BusinessResponse(true, api, null, null), JSON.parseObject(json, clazz), api);
            }
        });
    }

    /** The answer as a list of clazz. */
    public <T> void asyncArrayList(ApiParams params, Class<T> clazz, ResultListener<java.util.ArrayList<T>> listener) {
        String api = params.getApiName();
        String json = ANSWERS.get(api);
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (params.isSessionRequire() && !TuyaHomeSdk.getUserInstance().isLogin()) {
                listener.onFailure(new BusinessResponse(false, api, "USER_SESSION_INVALID", "not logged in"), null, api);
            } else if (json == null) {
                listener.onFailure(new BusinessResponse(false, api, "API_NOT_FOUND", "no such API"), null, api);
            } else {
                listener.onSuccess(new BusinessResponse(true, api, null, null), new java.util.ArrayList<>(JSON.parseArray(json, clazz)), api);
            }
        });
    }

    /** The answer as a JSON object. */
    public void asyncRequest(ApiParams params, ResultListener<com.alibaba.fastjson.JSONObject> listener) {
        asyncRequest(params, com.alibaba.fastjson.JSONObject.class, listener);
    }

    /** Drops the answers of this instance's requests that have not arrived yet. */
    public void cancelAll() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Lets go of the calls in flight: their answers are no longer handed on. */
    public void onDestroy() {
        destroyed = true;
    }

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }
}
