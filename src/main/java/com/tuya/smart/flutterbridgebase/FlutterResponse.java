package com.tuya.smart.flutterbridgebase;

/**
 * The answer to a Flutter bridge call: success with its data, or an error code and message.
 */
public class FlutterResponse {

    private boolean success;
    private String errorCode;
    private String errorMsg;
    private Object data;

    public static FlutterResponse success() {
        FlutterResponse response = new FlutterResponse();
        response.success = true;
        return response;
    }

    public static FlutterResponse success(Object data) {
        FlutterResponse response = success();
        response.data = data;
        return response;
    }

    public static FlutterResponse error(String code, String message) {
        FlutterResponse response = new FlutterResponse();
        response.errorCode = code;
        response.errorMsg = message;
        return response;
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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
