package com.tuya.smart.android.network;

import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Base of the cloud API calls.
 */
public class Business {

    /** Answer of one API call: the response envelope, the parsed result and the API name. */
    public interface ResultListener<T> {

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }
}
