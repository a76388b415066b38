package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;

import java.util.List;

import unnamed.CruiseModeEnum;
import unnamed.CruiseTimeEnum;

/**
 * View side of the cloud platform panel, driven by the presenter.
 */
public interface ICameraCloudPlatformView {

    /**
     * 显示 cloudPlatform 选择状态
     *
     * @param selected 是否选中
     */
    void setCloudPlatformSelected(boolean selected);

    /**
     * 显示 cloudPlatform 编辑状态
     *
     * @param isEdit 是否进入编辑模式
     */
    void setCloudPlatformEditable(boolean isEdit);

    /**
     * 显示 cloudPlatform
     *
     * @param isEnabled 是否显示
     */
    void setCloudPlatformEnabled(boolean isEnabled);

    /**
     * 显示 cloudPlatform 点列表跟新
     *
     * @param points 新点列表
     */
    void showCloudPlatformPoints(List<CloudPlatformPointsBean> points);

    /**
     * Errors arrive as a CameraCloudPlatformError bean rather than a message string.
     */
    void showCloudPlatformError(CameraCloudPlatformError error);

    void hideCloudPlatformLoading();

    void showCloudPlatformLoading();

    void showTimeRanges(List<TimeRangeBean> timeRanges);

    /**
     * Receives a count only, separate from the list passed to showCloudPlatformPoints.
     */
    void showCloudPlatformCount(int count);

    void showCloudPlatformDate(String date);

    /**
     * Receives both the time value and the text to display for it.
     */
    void showCruiseTime(CruiseTimeEnum time, String text);

    void showCruiseMode(CruiseModeEnum mode);

    /**
     * 设置 cloudPlatform 全屏可见性
     *
     * @param isFull 是否全屏可见
     */
    void setCloudPlatformVisible(boolean isFull);
}
