/*
 * Contract for a named panel function that runs an action by id with a Handler, and exposes and
 * updates its ControlFuncBean status.
 */
package com.tuya.smart.camera.base.func;

import android.os.Handler;

import com.tuya.smart.camera.base.bean.ControlFuncBean;

public interface IPanelFunc {
    String getFuncName();

    void perform(String actionId, Handler handler);

    ControlFuncBean getControlBean();

    void setStatus(ControlFuncBean.STATUS status);
}
