/*
 * Callback contract for cloud cache queries: each success method receives one kind of result
 * (authority string, config tags, secret, day list, status code, motion time ranges or time
 * pieces), while onError carries a numeric code for any failure.
 */
package com.tuya.smart.camera.middleware.cloud;

import com.tuya.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.tuya.smart.camera.middleware.cloud.bean.TimeRangeBean;

import java.util.List;

public interface ICloudCacheManagerCallback {
    void getAuthorityGet(String authority);

    void getCloudConfigDataTags(String tags);

    void getCloudSecret(String secret);

    void getCloudDayList(List<CloudDayBean> dayList);

    void getCloudStatusSuccess(int status);

    void getMotionDetectionByTimeSlice(List<TimeRangeBean> timeRangeList);

    void getTimePieceInfoByTimeSlice(List<TimePieceBean> timePieceList);

    void onError(int errorCode);
}
