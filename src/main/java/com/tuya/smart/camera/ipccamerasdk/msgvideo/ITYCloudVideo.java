/*
 * Declares the operations a player for cloud-stored camera message clips offers: reading and
 * setting mute, preparing a device from a home path and device id, and attaching listeners for
 * decoded frames. It also covers starting, pausing, resuming and stopping audio or video clips,
 * downloading a clip to a file with progress, cancelling that download, and releasing everything
 * at the end.
 */
package com.tuya.smart.camera.ipccamerasdk.msgvideo;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

public interface ITYCloudVideo {

    int getCloudVideoMute();

    void setCloudVideoMute(int muteValue, OperationDelegateCallBack operationCallBack);

    void createCloudDevice(String homePath, String devId, OperationDelegateCallBack operationCallBack);

    void generateCloudCameraView(IRegistorIOTCListener iRegistorIOTCListener);

    void registerP2PCameraListener(AbsP2pCameraListener p2pClientListener);

    void registorOnP2PCameraListener(OnP2PCameraListener p2pCameraListener);

    void removeOnDelegateP2PCameraListener();

    /**
     * The string and int arguments identify the clip and where to start. The first callback gets
     * the result of the request, and the second is a separate callback passed alongside it.
     */
    void playAudio(String mId, int sourceId, String startTime, OperationCallBack operationCallBack,
                   OperationCallBack videoPlayStartOperate);

    void playVideo(String mId, int sourceId, String startTime, OperationCallBack operationCallBack,
                   OperationCallBack videoPlayStartOperate);

    void pauseAudio(OperationCallBack operationCallBack);

    void resumeAudio(OperationCallBack operationCallBack);

    void stopAudio(OperationCallBack operationCallBack);

    void pauseVideo(OperationCallBack operationCallBack);

    void resumeVideo(OperationCallBack operationCallBack);

    void stopVideo(OperationCallBack operationCallBack);

    /**
     * Returns an int straight from the implementation; start, progress and final result are
     * reported through the three callbacks.
     */
    int startVideoMessageDownload(String url, String fileName, String filePath, String dataFlag, String format,
                                  OperationCallBack operationStart, ProgressCallBack progress, OperationCallBack operationResult);

    void audioClose();

    int cancelCloudDataDownload(OperationCallBack operationCallBack);

    /**
     * Releases what createCloudDevice set up.
     */
    void deinitCloudVideo();
}
