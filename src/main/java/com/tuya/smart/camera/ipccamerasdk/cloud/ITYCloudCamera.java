/*
 * Cloud-storage playback camera: create and tear down the device, attach frame and status
 * listeners, and choose recorded content through data tags. It can then play, pause, resume or
 * stop that content, download a time range, record locally, take snapshots and set mute. Pause,
 * resume, stop, snapshot and local recording return an int code that is also reported through an
 * OperationDelegateCallBack, and configCloudDataTags returns a string. Playback, download and mute
 * return nothing and report only through callbacks.
 */
package com.tuya.smart.camera.ipccamerasdk.cloud;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

public interface ITYCloudCamera {

    /**
     * 创建云存储设备
     * @param resPath 缓存路径
     * @param cloudDevId 设备id
     */
    public void createCloudDevice(String resPath, String cloudDevId);

    /**
     * 去初始化
     */
    public void deinitCloudCamera();

    /**
     * 设置接收视频帧的监听
     */
    public void generateCloudCameraView(IRegistorIOTCListener listener);

    /**
     * 获取是否静音
     */
    public int getCloudMute();

    /**
     * 注册p2p信息回调
     */
    public void registorOnP2PCameraListener(OnP2PCameraListener listener);

    /**
     * 移除p2p信息回调
     */
    public void removeOnP2PCameraListener();

    /**
     * 拍照
     */
    public int snapshot(String fileDir, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * 暂停正在播放的时光回播视频
     */
    public int pausePlayCloudVideo(OperationDelegateCallBack callBack);

    /**
     * 恢复正在播放的时光回播视频
     */
    public int resumePlayCloudVideo(OperationDelegateCallBack callBack);
    /**
     * 停止正在播放的时光回播视频
     */
    public int stopPlayCloudVideo(OperationDelegateCallBack callBack);

    /**
     * 配置时光回播内容
     * @param dataTags 时光标签
     * @return 配置结果，失败时为空
     */
    public String configCloudDataTags(String dataTags,OperationDelegateCallBack callBack);

    /**
     * 配置时光回播内容1.0
     * @param dataTags 时光标签
     * @return 0 表示成功
     */
    @Deprecated
    public int configCloudDataTagsV1(String dataTags,OperationDelegateCallBack callBack);

    /**
     * 播放时光回播视频
     */
    public void playCloudDataWithStartTime(long time,long endTime,boolean EISF,String requestId,String ctId,OperationCallBack callBack, OperationCallBack playFinishedCallBack);

    /**
     * 停止下载数据
     */
    public void stopCloudDataDownload(OperationCallBack callBack);

    /**
     * Downloads the stored range from startTime to endTime; progress goes to durationBack and the
     * end of the download to playFinishedCallBack. In TYCloudCamera, pathToMp4 is a base name that
     * gains .mp4 and .jpg.
     */
    public void startCloudDataDownload(long startTime, long endTime, String ctId, String reqId, String channels, String pathToMp4, OperationCallBack callBack, ProgressCallBack durationBack, OperationCallBack playFinishedCallBack);

    /**
     * 开始本地录制
     */

    public int startRecordLocalMp4(String dirPath, String fileName, OperationDelegateCallBack callBack);
    /**
     * 停止本地录制
     */
    public int stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /**
     * 设置静音状态
     */
    public void setCloudMute(int muteValue, OperationDelegateCallBack callBack);


    /**
     * In TYCloudCamera this is true from a successful startRecordLocalMp4 until the next
     * stopRecordLocalMp4, whichever way that stop ends.
     */
    public boolean isRecording();

}
