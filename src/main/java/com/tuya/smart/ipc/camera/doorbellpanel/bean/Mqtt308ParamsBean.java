package com.tuya.smart.ipc.camera.doorbellpanel.bean;

/**
 * A doorbell call event pushed over MQTT (protocol 308): data.event says what another client did
 * with the call ("accept", ...).
 */
public class Mqtt308ParamsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String event;
        private String devId;

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }
    }
}
