package com.tuya.smart.camera.ipccamerasdk.bean;

/**
 * The camera's talk audio format, as the P2P layer reports it.
 */
public class AudioParams {

    private int samplerate;
    private int channels;
    private int bitwidth;

    public int getSamplerate() {
        return samplerate;
    }

    public void setSamplerate(int samplerate) {
        this.samplerate = samplerate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBitwidth() {
        return bitwidth;
    }

    public void setBitwidth(int bitwidth) {
        this.bitwidth = bitwidth;
    }
}
