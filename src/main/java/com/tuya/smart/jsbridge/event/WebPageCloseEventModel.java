package com.tuya.smart.jsbridge.event;

/**
 * Asks the web page with this tag to close.
 */
public class WebPageCloseEventModel {

    private final String pageTag;

    public WebPageCloseEventModel(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}
