/*
 * Declares the model for a control board: its control and panel function lists, the play mode and
 * device id it works with, and its enabled, title and selected-index state.
 */
package com.tuya.smart.camera.whitepanel.model;

import com.tuya.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.util.List;

public interface ITYControlBoardModel {

    /**
     * 获取所有的控制功能
     */
    List<ControlFuncBean> getControlFuncs();


    void setPlayMode(ICameraP2P.PLAYMODE playMode);

    void setDeviceId(String mDevId);

    List<ControlFuncBean> getPanelFuncs();

    ICameraP2P.PLAYMODE getPlayModeValue();

    boolean isControlEnabled();

    String getControlTitle();

    boolean isFunctionEnabled();

    int getSelectedIndex();


}
