// Stands in for the device cloud SDK's record of one API call: which API, how it ended, and its
// timings (the stand-in gateway makes no connection, so only the whole call's time is known).
package com.tuya.smart.android.network.api;

public class ApiEventBean {

    private final String api;
    private final String apiVersion;
    private final boolean success;
    private final String errorCode;
    private final String errorMsg;
    private final long useTime;

    public ApiEventBean(String api, String apiVersion, boolean success, String errorCode, String errorMsg, long useTime) {
        this.api = api;
        this.apiVersion = apiVersion;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.useTime = useTime;
    }

    public String getApi() {
        return api;
    }

    public String getApiVersion() {
        return apiVersion;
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

    public long getUseTime() {
        return useTime;
    }

    public long getAllTime() {
        return useTime;
    }

    public long getDomainTime() {
        return 0;
    }

    public long getConnectTime() {
        return 0;
    }

    public long getTlsTime() {
        return 0;
    }

    public boolean isIp() {
        return false;
    }

    public boolean isQuic() {
        return false;
    }
}
