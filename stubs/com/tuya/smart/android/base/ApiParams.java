// Stands in for the cloud SDK's API request parameters: the API's name and version.
package com.tuya.smart.android.base;

public class ApiParams {

    private final String apiName;
    private final String apiVersion;
    private boolean sessionRequire = true;
    private final java.util.Map<String, Object> postData = new java.util.HashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
