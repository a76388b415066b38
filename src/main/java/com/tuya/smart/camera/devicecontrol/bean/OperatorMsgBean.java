package com.tuya.smart.camera.devicecontrol.bean;

/**
 * Tags one data-point request: the id of the operator it went to and the command published (""
 * for a read request).
 */
public class OperatorMsgBean {

    private String id;
    private String commandCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    @Override
    public String toString() {
        return "OperatorMsgBean{id=" + id + ", commandCode=" + commandCode + "}";
    }
}
