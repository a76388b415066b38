package com.tuya.smart.jsbridge.data;

/**
 * A failed answer of a JS plug-in: why it failed (its code) and, where known, the message.
 */
public class ErrorResponseData extends ResponseData {

    /** The page passed arguments that the method cannot use. */
    public static final int RESPONSE_ARGS_INVALID = 1;
    /** The plug-in cannot serve the call. */
    public static final int RESPONSE_JS_PLUGIN_INVALID = 2;
    /** The web page that called is gone. */
    public static final int RESPONSE_WEB_CONTAINER_INVALID = 3;

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
