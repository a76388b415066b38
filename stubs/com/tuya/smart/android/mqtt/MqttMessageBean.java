// Stands in for the device cloud SDK's MQTT message: its protocol number and JSON body.
package com.tuya.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

public class MqttMessageBean {

    private final int protocol;
    private final JSONObject data;
    private final String dataId;

    /** dataId: the device the message is from. */
    public MqttMessageBean(int protocol, String dataId, JSONObject data) {
        this.protocol = protocol;
        this.dataId = dataId;
        this.data = data;
    }

    public String getDataId() {
        return dataId;
    }

    public int getProtocol() {
        return protocol;
    }

    public JSONObject getData() {
        return data;
    }
}
