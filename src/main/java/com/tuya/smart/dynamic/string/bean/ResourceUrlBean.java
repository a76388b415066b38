/*
 * Holds a language bucket and a file URL. StringSourceBusiness fills it from the language update
 * response and hands it to its callback.
 */
package com.tuya.smart.dynamic.string.bean;

public class ResourceUrlBean {
    String languageBucket;

    String fileUrl;

    public ResourceUrlBean() {

    }

    public String getLanguageBucket() {
        return languageBucket;
    }

    public void setLanguageBucket(String languageBucket) {
        this.languageBucket = languageBucket;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
