// Stands in for the cloud SDK's MVP result bean: the error code and text of a failed call.
package com.tuya.smart.android.mvp.bean;

public class Result {

    public String errorCode;
    public String error;

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
