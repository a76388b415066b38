package com.tuya.smart.camera.base.bean;

/**
 * One function button of the panel's control board: its id, name, icon and state.
 */
public class ControlFuncBean {

    public enum STATUS {
        SELECT, UN_SELECT, ENABLE, UN_ENABLE
    }

    private final String id;
    private final String name;
    private final int funcRes;
    private STATUS status;

    public ControlFuncBean(String id, String name, int funcRes, STATUS status) {
        this.id = id;
        this.name = name;
        this.funcRes = funcRes;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContentDescription() {
        return name;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public STATUS getStatus() {
        return status;
    }
}
