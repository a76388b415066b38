package com.tuya.smart.ipc.localphotovideo.bean;

/**
 * A day's heading in the album: the date its photos and videos were taken on.
 */
public class MediaTimeBean implements IMediaBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return IMediaBean.TYPE_TIME;
    }
}
