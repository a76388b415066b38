// Stands in for the cloud SDK's API answer: success flag, the API's name, and an error code and message.
package com.tuya.smart.android.network.http;

public class BusinessResponse {

    private final boolean success;
    private final String apiName;
    private final String errorCode;
    private final String errorMsg;

    public BusinessResponse(boolean success, String apiName, String errorCode, String errorMsg) {
        this.success = success;
        this.apiName = apiName;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getApiName() {
        return apiName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
