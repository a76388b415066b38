package com.tuya.smart.ipc.recognition.bean;

import java.io.Serializable;

/**
 * One time a camera recognized a face: the face crop (facePath), the whole picture (path), the
 * key they are encrypted with, the camera's name and when it happened (ms).
 */
public class FaceRecordAllBean implements Serializable {
    private long id;
    private String facePath;
    private String path;
    private String encryption;
    private String devName;
    private long createTime;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
