/*
 * Plain data holder that fastjson reads and writes. The snake_case int fields are mapped through
 * @JSONField on both getter and setter. apssid, appwd and errcode rely on fastjson's
 * getter-derived names, which already match the field names.
 */
package com.tuya.smart.ipc.ap.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class APBean {

    private int is_ap;
    private int ap_enable;
    private String apssid;
    private String appwd;
    private int errcode;

    private int ap_status;

    /**
     * Without the annotation, fastjson would derive the key isAp from the getter; this pins the
     * key to is_ap, and the setter carries the same name so reading and writing agree.
     */
    @JSONField(name = "is_ap")
    public int getIsAp() {
        return is_ap;
    }
    @JSONField(name = "is_ap")

    public void setIsAp(int is_ap) {
        this.is_ap = is_ap;
    }
    @JSONField(name = "ap_enable")

    public int getApEnable() {
        return ap_enable;
    }
    @JSONField(name = "ap_enable")
    public void setApEnable(int ap_enable) {
        this.ap_enable = ap_enable;
    }

    public String getApssid() {
        return apssid;
    }

    public void setApssid(String apssid) {
        this.apssid = apssid;
    }

    public String getAppwd() {
        return appwd;
    }

    public void setAppwd(String appwd) {
        this.appwd = appwd;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    @JSONField(name = "ap_status")
    public int getApStatus() {
        return ap_status;
    }
    @JSONField(name = "ap_status")
    public void setApStatus(int ap_status) {
        this.ap_status = ap_status;
    }
}
