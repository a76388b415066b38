// Stands in for the cloud SDK's API response envelope.
package com.tuya.smart.android.network.http;

public class BusinessResponse {

    private boolean success;
    private String errorCode;
    private String errorMsg;

    public BusinessResponse() {
    }

    public BusinessResponse(boolean success, String errorCode, String errorMsg) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
