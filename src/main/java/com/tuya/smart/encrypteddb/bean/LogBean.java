package com.tuya.smart.encrypteddb.bean;

/**
 * One stored statistics row: its row id and the record it holds (JSON).
 */
public class LogBean {

    private long id;
    private String log;

    public LogBean() {
    }

    public LogBean(long id, String log) {
        this.id = id;
        this.log = log;
    }

    public long getId() {
        return id;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
