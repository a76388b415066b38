package com.tuya.smart.pushcenter.bean;

import java.util.Map;

/**
 * A push as the push center handles it, whatever channel it came by: its type, id, texts, link,
 * time, how it sounds and wakes the screen, and the payload's other values (extra).
 */
public class PushCenterBean {

    private String messageType;
    private String msgId;
    private String title;
    private String content;
    private String link;
    private String timestamp;
    private String sound;
    private boolean shake;
    private boolean wakeScreen;
    private Map<String, Object> extra;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isShake() {
        return shake;
    }

    public boolean isWakeScreen() {
        return wakeScreen;
    }

    public void setWakeScreen(boolean wakeScreen) {
        this.wakeScreen = wakeScreen;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "PushCenterBean{messageType=" + messageType + ", msgId=" + msgId + ", title=" + title
                + ", link=" + link + ", timestamp=" + timestamp + "}";
    }
}
