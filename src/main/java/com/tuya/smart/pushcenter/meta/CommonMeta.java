package com.tuya.smart.pushcenter.meta;

import android.content.Intent;

import com.tuya.smart.pushcenter.bean.Media;

/**
 * What a push shows: its texts, the screen its tap opens, its sound and vibration, and its type,
 * id and time.
 */
public class CommonMeta {

    private String title;
    private String content;
    private Intent intent;
    private Media playMedia;
    private String ts;
    private String type;
    private String messageId;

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

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Media getPlayMedia() {
        return playMedia;
    }

    public void setPlayMedia(Media playMedia) {
        this.playMedia = playMedia;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
