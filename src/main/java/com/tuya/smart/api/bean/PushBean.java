package com.tuya.smart.api.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * A push message as its channels hand it on: c is the channel host, a the action, cc/ct the
 * content code and text, link the target, type the message type, msgId/ts identify and date it,
 * p carries the payload and devId the device.
 */
public class PushBean {

    private String a;
    private String c;
    private String cc;
    private String ct;
    private String link;
    private String type;
    private String msgId;
    private String ts;
    private JSONObject p;
    private String devId;
    private boolean specialChannel;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public JSONObject getP() {
        return p;
    }

    public void setP(JSONObject p) {
        this.p = p;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isSpecialChannel() {
        return specialChannel;
    }

    public void setSpecialChannel(boolean specialChannel) {
        this.specialChannel = specialChannel;
    }
}
