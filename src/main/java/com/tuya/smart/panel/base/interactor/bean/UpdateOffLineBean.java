package com.tuya.smart.panel.base.interactor.bean;

/**
 * The cloud's answer to turning a device's offline reminder on or off: status true comes with a
 * warning text to show.
 */
public class UpdateOffLineBean {
    private boolean status;
    private String warnText;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getWarnText() {
        return warnText;
    }

    public void setWarnText(String warnText) {
        this.warnText = warnText;
    }
}
