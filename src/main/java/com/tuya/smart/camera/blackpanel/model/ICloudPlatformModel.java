/*
 * Declares the cloud-platform panel model on top of IPanelModel. It has boolean state queries and
 * request methods that return nothing, each paired with a getter for time ranges or saved points.
 * It also has point actions keyed by a string id, cruise start and stop, and setters for the
 * device id, a PtzDirection record and a CloudPlatformConfig.
 */
package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;

import java.util.List;

import unnamed.PtzDirection;
import unnamed.CloudPlatformConfig;

public interface ICloudPlatformModel extends IPanelModel {

    boolean isCloudEnabled();

    boolean isCloudSelected();

    boolean isCloudEditable();

    boolean isCloudBusy();

    boolean isCloudEmpty();

    boolean hasCloudMore();

    boolean isCloudEditMode();

    List<TimeRangeBean> getTimeRanges();

    /**
     * Has no return value, so getTimeRanges is the declared way to read the range list.
     */
    void requestTimeRanges();

    List<CloudPlatformPointsBean> getCloudPlatformPoints();

    /**
     * Has no return value, so getCloudPlatformPoints is the declared way to read the points.
     */
    void requestCloudPlatformPoints();

    void removeCloudPlatformPoint(String id);

    void selectCloudPlatformPoint(String id);

    void clearCloudPlatformPoints();

    void requestCruiseState();

    void startCloudPlatformCruise();

    void stopCloudPlatformCruise();

    void setCloudDeviceId(String deviceId);

    /**
     * Takes PtzDirection here, while the playback model's setPlayRecode takes Object.
     */
    void setPlayRecode(PtzDirection cameraInfoBean);

    void setCloudPlatformConfig(CloudPlatformConfig cloudPlatformConfig);

    void queryCloudPlatformData(String deviceId, String dateStr, int from);
}
