// Stands in for the cloud's API server: each API answers from what was handed to it for that API
// (serve), given the call's posted values; an API that nothing was handed for is not served.
package com.tuya.smart.android.network.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class CloudApi {

    public static final String NOT_SERVED = "API_NOT_SERVED";

    private static final Map<String, Function<Map<String, Object>, Object>> APIS = new ConcurrentHashMap<>();

    private CloudApi() {
    }

    public static void serve(String apiName, Function<Map<String, Object>, Object> answer) {
        APIS.put(apiName, answer);
    }

    /** The API's answer to the posted values; null when it has none (or is not served). */
    public static Object call(String apiName, Map<String, Object> postData) {
        Function<Map<String, Object>, Object> answer = APIS.get(apiName);
        return answer == null ? null : answer.apply(postData);
    }
}
