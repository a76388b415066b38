/*
 * Plain holder for four string fields (appDomain, appPort, key, uri), each exposed both as a
 * public field and through a getter and setter; nothing is validated or combined here.
 */
package com.tuya.smart.camera.middleware.cloud.bean;

public class CloudUrlBean {
    public String appDomain;
    public String appPort;
    public String key;
    public String uri;

    public String getAppDomain() {
        return this.appDomain;
    }

    public String getAppPort() {
        return this.appPort;
    }

    public String getKey() {
        return this.key;
    }

    public String getUri() {
        return this.uri;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
