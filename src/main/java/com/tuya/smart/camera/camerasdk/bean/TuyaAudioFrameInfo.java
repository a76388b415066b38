package com.tuya.smart.camera.camerasdk.bean;

/**
 * What the media module reports with a decoded audio frame: sample rate, channels, sample width,
 * and its time, progress and duration.
 */
public class TuyaAudioFrameInfo {

    private int sampleRate;
    private int channelNum;
    private int bitWidth;
    private long timeStamp;
    private long progress;
    private long duration;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getBitWidth() {
        return bitWidth;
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
