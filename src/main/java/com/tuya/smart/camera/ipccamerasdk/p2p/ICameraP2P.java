package com.tuya.smart.camera.ipccamerasdk.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;

/**
 * Description : provide common Interface for call Camera P2P functions from Upper layer UI module
 */
public interface ICameraP2P<T> {
    /**
     * Playback states 0 to 3 in the order starting, resume, pause, stop. They are plain ints, so
     * any int compiles where one is expected.
     */
    int PLAY_BACK_STARTING = 0;
    int PLAY_BACK_RESUME = 1;
    int PLAY_BACK_PAUSE = 2;
    int PLAY_BACK_STOP = 3;

    /**
     * Status values for getMute and setMute: 1 means muted and 0 means sound on.
     */
    int MUTE = 1;
    int UNMUTE = 0;
    /**
     * HD is 4 and STANDEND is 2. HD shares 4 with P2P_CONNECT_FAILURE, so check which group a bare
     * int came from before comparing it.
     */
    int HD = 4;
    int STANDEND = 2;
    /**
     * 99 lies outside every other value range in this interface.
     */
    int UN_KNOW = 99;
    /**
     * Connection states 4 to 6. They overlap the value of HD above, not the playback states.
     */
    int P2P_CONNECT_FAILURE = 4;
    int P2P_CONNECT_SUC = 5;
    int NO_CONNECTED = 6;

    /**
     * The value field, 0 for LIVE and 1 for PLAYBACK, is what getValue returns. It happens to
     * match the ordinal, but reordering the constants changes only the ordinal.
     */
    enum PLAYMODE {
        LIVE(0), PLAYBACK(1);
        public int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * start connect with password
     *
     * @param successCallBack
     * @param devPass
     */
    void connect(OperationDelegateCallBack successCallBack, String... devPass);

    /**
     * start connect
     *
     * @param successCallBack
     */
    void connect(OperationDelegateCallBack successCallBack);

    /**
     * disconnect
     *
     * @param successCallBack
     */
    void disconnect(OperationDelegateCallBack successCallBack);

    /**
     * Pairs with resumePlayBack; the delegate reports whether the pause succeeded.
     */
    void pausePlayBack(OperationDelegateCallBack successDelegate);

    /**
     * generate Camera View
     */
    void generateCameraView(T view);

    /**
     * Preferred form; the device settings come in one ConfigCameraBean.
     */
    void createDevice(OperationDelegateCallBack successCallBack, ConfigCameraBean cameraBean);

    /**
     * Older form that takes pvCode and passwords separately; use the ConfigCameraBean overload
     * instead.
     */
    @Deprecated
    void createDevice(OperationDelegateCallBack successCallBack, int pvCode, String... devPass);

    /**
     * Tears down the P2P side, separate from destroyCameraView, which clears processed view data.
     */
    void destroyP2P();

    /**
     * Unlike pausePlayBack, the playback cannot be resumed afterwards.
     */
    void stopPlayBack(OperationDelegateCallBack successDelegate);

    /**
     * start Preview
     *
     * @param operationDelegateCallBack
     */
    @Deprecated
    void startPreview(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Replaces the deprecated startPreview; sdType picks the stream to preview.
     */
    void startPreview(int sdType, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * stop Preview
     *
     * @param operationDelegateCallBack
     * @return
     */
    int stopPreview(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * @param filePath               file path for record
     * @param fileName               record file name
     * @param context
     * @param operationDelegateCallBack
     * @return
     */
    int startRecordLocalMp4(String filePath, String fileName, Context context, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Takes no callback, so the returned int is the only result the caller gets.
     */
    int startRecordLocalMp4WithoutAudio(String filePath, String fileName, Context context);


            /**
             * stop Record
             *
             * @param operationDelegateCallBack
             * @return
             */
            int stopRecordLocalMp4(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * recording state
     *
     * @return
     */
    boolean isRecording();

    /**
     * Snapshot
     *
     * @param filePath       file path for snap
     * @param context
     * @param playmode
     * @param operationDelegateCallBack
     * @return
     */
    int snapshot(String filePath, Context context, PLAYMODE playmode, OperationDelegateCallBack operationDelegateCallBack);

    /**
     * Silent photo
     *
     * @param filePath 截屏的路径
     * @param fileName 截屏的名称
     * @return
     */
    int snapshotSilence(String filePath, String fileName);

    /**
     * Get month capacity, month information is composed of time information, such as: [20170701,20170702,20170703]
     *
     * @return
     */
    String getMonthKey();

    /**
     * Get the fragment keys, such as:
     * "0100_0200_1,0200_0500_2,0500_0700_3"
     *
     * @return
     */
    String getDayKey();


    /**
     * start Audio Talk
     *
     * @param operationDelegateCallBack
     */
    void startAudioTalk(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * stop Audio Talk
     *
     * @param operationDelegateCallBack
     * @return
     */
    int stopAudioTalk(OperationDelegateCallBack operationDelegateCallBack);

    /**
     * talk State
     */
    boolean isTalking();

    /**
     * Destroy all processed data
     */
    void destroyCameraView();

    /**
     * Query Record Status by Day
     *
     * @param year
     * @param month
     * @param day
     * @param recordSourceCallBack
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack recordSourceCallBack);

    /**
     * Query Record Status by month
     *
     * @param year
     * @param month
     * @param callBack
     */
    void queryRecordDaysByMonth(int year, int month, OperationDelegateCallBack callBack);

    /**
     * Setting Time stamp to start playBack
     *
     * @param startTime
     * @param endTime
     * @param callBack
     * @param finishCallBack
     */
    void startPlayBack(int startTime, int endTime, int playTime,
                       OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /**
     * resume paused playback
     */
    void resumePlayBack(OperationDelegateCallBack successDelegate);

    /**
     * setting PlayBack Speed
     *
     * @param playbackSpeed
     * @param operationSuccess
     */
    void setPlayBackSpeed(int playbackSpeed, OperationDelegateCallBack operationSuccess);

    /**
     * write audio data to camera
     *
     * @param pcm
     * @param nReadSize
     */
    void sendAudioTalkData(byte[] pcm, int nReadSize);

    /**
     * set echo voice data
     */
    @Deprecated
    void isEchoData(boolean isEcho);

    /**
     * judge is connecting camera or not
     *
     * @return
     */
    boolean isConnecting();

    /**
     * getCamera video quality
     *
     * @param successCallBack
     */
    void getVideoClarity(OperationDelegateCallBack successCallBack);

    /**
     * setCamera video quality
     *
     * @param definition
     * @param callBack
     */
    void setVideoClarity(int definition, OperationDelegateCallBack callBack);

    /**
     * register callback of CameraSDK
     *
     * @param IP2PCameraListener
     */
    @Deprecated
    void registorOnP2PCameraListener(OnP2PCameraListener IP2PCameraListener);

    /**
     * remove camera listener call back
     */
    void removeOnP2PCameraListener();

    /**
     * Takes the abstract listener type. The deprecated registorOnP2PCameraListener takes the older
     * interface, and removeOnP2PCameraListener takes no argument.
     */
    void registerP2PCameraListener(AbsP2pCameraListener iP2PCameraListener);

    /**
     * get video bit rate
     *
     * @return
     */
    double getVideoBitRateKbps();

    /**
     * set echo status
     *
     * @param operationDelegateCallBack
     */
    void setEchoData(boolean operationDelegateCallBack);

    /**
     * Release all modules of the whole SDK
     */
    void deAllModules();

    /**
     * @param startTime
     * @param endTime
     * @param storagePath
     * @param fileName
     */
    void startPlayBackDownload(int startTime, int endTime, String storagePath, String fileName, OperationDelegateCallBack startCallBack, ProgressCallBack progressCallBack, OperationDelegateCallBack successCallBack);

    /**
     * stop real time download
     *
     * @param stopCallBack
     */
    void stopPlayBackDownload(OperationDelegateCallBack stopCallBack);

    /**
     * pause download
     *
     * @param pauseCallBack
     */
    void pausePlayBackDownload(OperationDelegateCallBack pauseCallBack);

    /**
     * resume download
     *
     * @param resumeCallBack
     */
    void resumePlayBackDownload(OperationDelegateCallBack resumeCallBack);

    /**
     * Delete playback data of a day on the sd card of the camera
     *
     * @param day
     * @param callBack
     * @param finishCallBack
     */
    void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack);

    /**
     * get current audio mute status
     * @param playMode
     * @return
     */
    int getMute(PLAYMODE playMode);

    /**
     * set a new mute status
     * @param playMode
     * @param status
     * @param operationSuccess
     */
    void setMute(PLAYMODE playMode, int status, OperationDelegateCallBack operationSuccess);

    /**
     * close current recording audio
     * @param playMode
     */
    void setRecordMute(PLAYMODE playMode);

    /**
     * 下载事件消息图片
     *
     * @param startTime
     * @param endTime
     * @param storagePath
     * @param fileName
     * @param successCallBack
     */
    void downloadPlaybackEventImage(int startTime, int endTime, String storagePath, String fileName, OperationDelegateCallBack successCallBack);

    /**
     * connect playback
     */
    void connectPlayback();
}
