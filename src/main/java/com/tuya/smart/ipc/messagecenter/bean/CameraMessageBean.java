package com.tuya.smart.ipc.messagecenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One alarm message of a camera as the cloud lists it: its code and texts, its time (epoch
 * seconds) and the picture ("url" or "url@key"), videos and audios attached to it. The delete flag
 * marks it as chosen in the list's edit mode.
 */
public class CameraMessageBean {

    private String id;
    private String msgCode;
    private long time;
    private String msgTitle;
    private String msgTypeContent;
    private String msgContent;
    private String attachPics;
    private String[] attachVideos;
    private String[] attachAudios;
    private boolean delete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTypeContent() {
        return msgTypeContent;
    }

    public void setMsgTypeContent(String msgTypeContent) {
        this.msgTypeContent = msgTypeContent;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public String[] getAttachVideos() {
        return attachVideos;
    }

    public void setAttachVideos(String[] attachVideos) {
        this.attachVideos = attachVideos;
    }

    public String[] getAttachAudios() {
        return attachAudios;
    }

    public void setAttachAudios(String[] attachAudios) {
        this.attachAudios = attachAudios;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isDelete() {
        return delete;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
