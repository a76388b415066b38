// Stands in for the cloud SDK's API request parameters: the API's name and version, and the values
// posted with it.
package com.tuya.smart.android.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {

    private final String apiName;
    private final String apiVersion;
    private boolean sessionRequire = true;
    private final Map<String, Object> postData = new HashMap<>();
    private String bizDM;
    private String ctId;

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
        this.bizDM = bizDM;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    private boolean n4h5Request;
    private String apiChannel;
    private long gid;

    public void setIsN4H5Request(boolean n4h5Request) {
        this.n4h5Request = n4h5Request;
    }

    public void setApiChannel(String apiChannel) {
        this.apiChannel = apiChannel;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public long getGid() {
        return gid;
    }
}
