/*
 * Callback for cloud service updates: status changes, errors with a message id, and time ranges
 * loaded for a request.
 */
package com.tuya.smart.ipc.panel.api;

import com.tuya.smart.camera.base.bean.TimeRangeBean;

import java.util.List;

public interface CameraCloudServiceListener {

    void onStatusChanged(int status);

    void onError(int messageId, String message);

    void onTimeRangesLoaded(int requestId, List<TimeRangeBean> timeRanges);

}
