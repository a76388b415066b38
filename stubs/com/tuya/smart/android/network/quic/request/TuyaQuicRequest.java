// Stands in for the cloud SDK's QUIC request: where and how to send one API call.
package com.tuya.smart.android.network.quic.request;

import org.chromium.net.UploadDataProvider;

import java.util.Map;
import java.util.concurrent.Executor;

public class TuyaQuicRequest {

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final UploadDataProvider uploadDataProvider;
    private final Executor executor;
    private final String apiName;
    private final String apiVersion;

    public TuyaQuicRequest(String url, String method, Map<String, String> headers, UploadDataProvider uploadDataProvider,
                           Executor executor, String apiName, String apiVersion) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.uploadDataProvider = uploadDataProvider;
        this.executor = executor;
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public UploadDataProvider getUploadDataProvider() {
        return uploadDataProvider;
    }

    public Executor getExecutor() {
        return executor;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }
}
