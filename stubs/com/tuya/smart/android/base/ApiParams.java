// Stands in for the cloud SDK's API request parameters: the API's name and version, and the values
// posted with it (the other settings callers give a request are taken and not kept: the stand-in cloud answers by the API's name).
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    private final String apiName;
    private final String apiVersion;
    private boolean sessionRequire = true;
    private final Map<String, Object> postData = new HashMap<>();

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

    public void setBizDM(String bizDM) {
    }

    public void setCtId(String ctId) {
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public void setIsN4H5Request(boolean n4h5Request) {
    }

    public void setApiChannel(String apiChannel) {
    }

    public void setGid(long gid) {
    }
}
