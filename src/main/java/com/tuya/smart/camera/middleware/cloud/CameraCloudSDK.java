package com.tuya.smart.camera.middleware.cloud;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Facade in which every call goes through CameraCloudManager.getInstance(). All SDK objects
 * therefore share one manager and its cached lists, and each call reinstalls the global RxJava
 * error handler.
 */
public class CameraCloudSDK {
    /**
     * 初始化云存储状态、获取日历信息等
     * @param deviceBean
     * @param cacheManagerCallback
     */
    public void getCameraCloudInfo(DeviceBean deviceBean, ICloudCacheManagerCallback cacheManagerCallback) {
        CameraCloudManager.getInstance().initCameraCloud(deviceBean, cacheManagerCallback);
    }
    /**
     * 获取对应存在云内容时间戳的月历数据
     * @param devId
     * @param timeZone
     * @param cacheManagerCallback
     */
    public void getCloudMediaCount(String devId, String timeZone, ICloudCacheManagerCallback cacheManagerCallback) {
        // timeZone is converted by TimeZoneUtils before it is sent, so it need not be in the
        // server's format.
        CameraCloudManager.getInstance().queryCloudMediaCount(devId, timeZone, cacheManagerCallback);
    }
    /**
     * 获取云的时间轴信息
     * @param devId
     * @param timeGt
     * @param timeLT
     * @param cacheManagerCallback
     */
    public void getTimeLineInfoByTimeSlice(String devId, String timeGt, String timeLT, ICloudCacheManagerCallback cacheManagerCallback) {
        CameraCloudManager.getInstance().getTimeLineInfo(devId, timeGt, timeLT, cacheManagerCallback);
    }
    /**
     * 获取一天中有运动事件的事件段
     * @param devId
     * @param timeGt
     * @param timeLT
     * @param offset 分页
     * @param limit 一页显示个数
     * @param cacheManagerCallback
     */
    public void getMotionDetectionByTimeSlice(String devId, String timeGt, String timeLT, int offset, int limit, ICloudCacheManagerCallback cacheManagerCallback){
        CameraCloudManager.getInstance().getMotionDetectionByTimeSlice(devId, timeGt, timeLT, offset, limit, cacheManagerCallback);
    }
    /**
     * 购买云存储
     * @param context
     * @param deviceBean
     * @param homeId
     * @param callback
     */
    public void buyCloudStorage(Context context, DeviceBean deviceBean, String homeId ,ICloudManagerCallback callback){
        CameraCloudManager.getInstance().getCloudStorageUrl(context, deviceBean, homeId, callback);
    }

    /**
     * 页面销毁时可以释放缓存
     */
    public void onDestroy() {
        // Lists handed out earlier become empty as well, because the shared static lists are
        // cleared in place.
        CameraCloudManager.getInstance().onDestroy();
    }
}
