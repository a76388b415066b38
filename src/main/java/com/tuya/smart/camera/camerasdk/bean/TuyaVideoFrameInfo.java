package com.tuya.smart.camera.camerasdk.bean;

/**
 * What the media module reports with a decoded video frame: its size, rate, whether it is a key
 * frame, and its time, progress and duration.
 */
public class TuyaVideoFrameInfo {

    private int width;
    private int height;
    private int frameRate;
    private int isKeyFrame;
    private long timeStamp;
    private long progress;
    private long duration;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIsKeyFrame() {
        return isKeyFrame;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public long getProgress() {
        return progress;
    }

    public long getDuration() {
        return duration;
    }
}
