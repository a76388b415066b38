// Stands in for the cloud SDK's synchronous API result: what the API answered.
package com.tuya.smart.android.network.business;

public class BusinessResult<T> {

    private final T bizResult;

    public BusinessResult(T bizResult) {
        this.bizResult = bizResult;
    }

    public T getBizResult() {
        return bizResult;
    }
}
