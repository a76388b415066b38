// Stands in for the cloud SDK's result of a synchronous API call: the answer and what the API said.
package com.tuya.smart.android.network.business;

import com.tuya.smart.android.network.http.BusinessResponse;

public class BusinessResult<T> {

    private final BusinessResponse bizResponse;
    private final T bizResult;
    private final String apiName;

    public BusinessResult(BusinessResponse bizResponse, T bizResult, String apiName) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
        this.apiName = apiName;
    }

    public BusinessResult(T bizResult) {
        this(null, bizResult, null);
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public String getApiName() {
        return apiName;
    }
}
