/*
 * Declares view callbacks for cruise time: show or hide loading, show the options for a
 * CruiseTimeEnum, and show an error message string.
 */
package com.tuya.smart.camera.blackpanel.view;

import unnamed.CruiseTimeEnum;

public interface ICameraCruiseTimeView {
    /**
     * 隐藏加载中状态
     */
    void hideCruiseTimeLoading();

    /**
     * 显示巡航时间选项
     */
    void showCruiseTimeOptions(CruiseTimeEnum time);

    /**
     * 显示错误信息
     */
    void showCruiseTimeError(String msg);

    /**
     * 显示加载中状态
     */
    void showCruiseTimeLoading();
}
