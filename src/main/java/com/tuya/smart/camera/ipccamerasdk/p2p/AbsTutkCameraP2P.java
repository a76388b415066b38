/*
 * Supplies do-nothing defaults for part of ICameraP2P, so a concrete camera class extends this and
 * implements only the rest, such as connecting, preview, recording and playback control. Each
 * default here returns at once, and none of them invokes a callback it receives. A caller waiting
 * on finishCallBack or downloadSuccess is therefore never notified unless a subclass overrides the
 * method. The interface is implemented raw, so generic members such as generateCameraView take a
 * plain Object.
 */
package com.tuya.smart.camera.ipccamerasdk.p2p;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;

public abstract class AbsTutkCameraP2P implements ICameraP2P {

    @Override
    public void deletePlaybackDataByDay(String day, OperationDelegateCallBack callBack, OperationDelegateCallBack finishCallBack) {

    }

    @Override
    public void destroyCameraView() {

    }

    @Override
    public void setPlayBackSpeed(int playbackMode, OperationDelegateCallBack operationSuccess) {

    }

    @Override
    public void sendAudioTalkData(byte[] pcm, int nReadSize) {

    }

    @Override
    public void isEchoData(boolean isEcho) {

    }

    /**
     * Both listener registrations discard the listener they are given, so no connection events
     * reach it from this class.
     */
    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener iCameraSDKListener) {

    }

    @Override
    public void removeOnP2PCameraListener() {

    }

    @Override
    public void registerP2PCameraListener(AbsP2pCameraListener iP2PCameraListener) {

    }

    @Override
    public double getVideoBitRateKbps() {
        // Reports zero kbps instead of a measured rate until a subclass supplies one.
        return 0;
    }

    @Override
    public void setEchoData(boolean isEcho) {

    }

    @Override
    public void deAllModules() {

    }

    @Override
    public void startPlayBackDownload(int startTime, int endTime, String storagePath, String fileName,
                                      OperationDelegateCallBack downloadStart, ProgressCallBack progress, OperationDelegateCallBack downloadSuccess) {

    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack downloadStop) {

    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack downloadPause) {

    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack downloadResume) {

    }

    @Override
    public void downloadPlaybackEventImage(int startTime, int endTime, String storagePath, String fileName, OperationDelegateCallBack callBack) {

    }

}
