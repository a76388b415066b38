/*
 * Declares view callbacks for cruise mode: show or hide loading, and show the options for a
 * CruiseModeEnum.
 */
package com.tuya.smart.camera.blackpanel.view;

import unnamed.CruiseModeEnum;

public interface ICameraCruiseModeView {
    void hideCruiseModeLoading();

    /**
     * 显示巡航模式选项
     */
    void showCruiseModeOptions(CruiseModeEnum mode);

    /**
     * 显示加载中状态
     */
    void showCruiseModeLoading();
}
