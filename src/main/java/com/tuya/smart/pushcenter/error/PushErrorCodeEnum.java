/*
 * Catalogue of push-module error codes, each constant pairing a six-digit code string with a short
 * description. Callers pass getErrorCode() to PushExceptionStatHelper.statException, as
 * MessageFilter does for 110012 and 110013. Several constants share a message: 110009 and 110015
 * to 110021 all read "parse sound exception". Only the code tells their sources apart.
 */
package com.tuya.smart.pushcenter.error;

public enum PushErrorCodeEnum {

    ERROR_CODE_110001("110001", "decode exception"),
    ERROR_CODE_110002("110002", "PushUtil parseMessage exception"),
    ERROR_CODE_110003("110003", "JSON Exception"),
    ERROR_CODE_110004("110004", "FirebaseInstanceId deleteInstanceId exception"),
    ERROR_CODE_110005("110005", "getJsonObject"),
    ERROR_CODE_110006("110006", "huaweiPushUtil parseMessage"),
    ERROR_CODE_110007("110007", "huawei getToken exception"),
    ERROR_CODE_110008("110008", "PushAlarmActivity playMedia exception"),
    ERROR_CODE_110009("110009", "parse sound exception"),
    ERROR_CODE_110010("110010", "ifMsgExist exception"),
    ERROR_CODE_110011("110011", "tuyaPopWindow.show exception"),
    ERROR_CODE_110012("110012", "Long.parseLong exception"),
    ERROR_CODE_110013("110013", "Long.parseLong exception"),
    ERROR_CODE_110014("110014", "JSON.parseObject exception"),
    ERROR_CODE_110015("110015", "parse sound exception"),
    ERROR_CODE_110016("110016", "parse sound exception"),
    ERROR_CODE_110017("110017", "parse sound exception"),
    ERROR_CODE_110018("110018", "parse sound exception"),
    ERROR_CODE_110019("110019", "parse sound exception"),
    ERROR_CODE_110020("110020", "parse sound exception"),
    ERROR_CODE_110021("110021", "parse sound exception");

    private String errorCode;
    private String errorMessage;

    /**
     * Fills both fields through the setters; each constant is one shared instance, so a later
     * setter call changes what every reader of that constant sees.
     */
    PushErrorCodeEnum(String errorCode, String errorMessage) {
        setErrorCode(errorCode);
        setErrorMessage(errorMessage);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Renders, for example, ErrorCode{errorCode='110001', errorMessage='decode exception'}.
        return "ErrorCode{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
