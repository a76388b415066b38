/*
 * Camera control contract over a P2P session, generic over the view type T passed to
 * generateCameraView. Most operations report through an OperationDelegateCallBack passed to each
 * call. Playback and day deletion take a second callback for completion, and downloads also take a
 * ProgressCallBack. Teardown is split into removeOnP2PCameraListener, destroyCameraBusiness,
 * disconnect and destroyP2P. InternalTuyaSmartCameraP2P runs removeOnP2PCameraListener,
 * destroyCameraBusiness and destroyP2P only when no users remain in a count it shares with other
 * instances.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

public interface ITuyaSmartCameraP2P<T> {

    /**
     * 给摄像机回调数据
     */
    void registorOnP2PCameraListener(OnP2PCameraListener listener);

    /**
     * 取消摄像机数据回调
     */
    void removeOnP2PCameraListener();

    /**
     * 根据月份查询有视频数据的日期
     */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack listener);

    /**
     * 根据日期查询视频时间片段
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack listener);

    /**
     * 创建摄像机视图: T surfaceView
     */
    void generateCameraView(T view);

    /**
     * 连接设备端
     */
    void connect(String uuid, boolean isPre, OperationDelegateCallBack uiCallBack);

    /**
     * 连接设备端
     */
    void connect(String deviceId, OperationDelegateCallBack uiCallBack);

    /**
     * 连接回放
     */
    void connectPlayback();

    /**
     * 开始实时视频
     */
    void startPreview(OperationDelegateCallBack callBack);

    /**
     * 开始实时视频
     */
    void startPreview(int clarity, OperationDelegateCallBack callBack);


    /**
     * 停止直播
     */
    void stopPreview(OperationDelegateCallBack callBack);

    /**
     * 开始说话
     */
    void startAudioTalk(OperationDelegateCallBack callBack);

    /**
     * 实时拍照
     */
    void snapshot(String snapshotPath, Context context, ICameraP2P.PLAYMODE mode, OperationDelegateCallBack callBack);

    /**
     * 实时拍照(无声音)
     */
    void snapshotSilence(String filePath, String fileName);

    /**
     * 开始录制本地视频
     */
    void startRecordLocalMp4(String filePath, Context context, OperationDelegateCallBack callBack);

    /**
     * 停止录制本地视频
     */
    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    /**
     * 停止对讲
     */
    void stopAudioTalk(OperationDelegateCallBack callBack);

    /**
     * 回放
     */
    void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /**
     * 停止回放
     */
    void stopPlayBack(OperationDelegateCallBack callBack);

    /**
     * 暂停回播
     */
    void pausePlayBack(OperationDelegateCallBack callBack);

    /**
     * 继续回播
     */
    void resumePlayBack(OperationDelegateCallBack callBack);

    /**
     * 下载回播视频
     */
    void startPlayBackDownload(int startPos, int endPos, String recordPath, String downLoadFileName, OperationDelegateCallBack callBack, ProgressCallBack progressCallBack, OperationDelegateCallBack result);

    /**
     * 停止下载
     */
    void stopPlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * 暂停下载回播视频
     */
    void pausePlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * Counterpart of pausePlayBackDownload; the outcome arrives through the callback.
     */
    void resumePlayBackDownload(OperationDelegateCallBack callBack);

    /**
     * 删除当天的回放
     */
    void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /**
     * 设置录制静音
     */
    void setRecordMute(ICameraP2P.PLAYMODE mode);

    /**
     * 声音开关
     */
    void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    /**
     * Unlike setMute, this returns the mute state for the given mode directly instead of through a
     * callback.
     */
    int getMute(ICameraP2P.PLAYMODE mode);

    /**
     * 销毁摄像机业务
     */
    void destroyCameraBusiness();

    /**
     * 断开摄像机
     */
    void disconnect(OperationDelegateCallBack callBack);

    /**
     * 销毁摄像机对象
     */
    void destroyP2P();

    /**
     * getMonthKey and getDayKey return string keys whose format this interface leaves to the
     * implementation.
     */
    String getMonthKey();

    String getDayKey();

    /**
     * Takes the playback speed as an int code; the outcome is reported through the callback.
     */
    void setPlayBackSpeed(int speed, OperationDelegateCallBack callBack);

    /**
     * The clarity is delivered through the callback, not as a return value.
     */
    void getVideoClarity(OperationDelegateCallBack callBack);

    /**
     * Pairs with getVideoClarity: the new level is passed as an int, and the result is reported
     * through the callback.
     */
    void setVideoClarity(int clarity, OperationDelegateCallBack callBack);

    /**
     * These state queries return synchronously, with no callback.
     */
    boolean isConnecting();

    boolean isRecording();

    boolean isTalking();

    /**
     * Returns the current video bit rate in kilobits per second, as a double.
     */
    double getVideoBitRateKbps();

    /**
     * 获取摄像机信息
     */
    void requestCameraInfo(String sessionId, ICameraConfig cameraConfig);
}
