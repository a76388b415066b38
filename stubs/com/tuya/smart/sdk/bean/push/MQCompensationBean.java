// Stands in for the device cloud SDK's push that comes over its own MQ connection: the push link,
// its type and when it was sent.
package com.tuya.smart.sdk.bean.push;

public class MQCompensationBean {

    private final String link;
    private final String type;
    private final long timeStamp;

    public MQCompensationBean(String link, String type, long timeStamp) {
        this.link = link;
        this.type = type;
        this.timeStamp = timeStamp;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
