/*
 * Older camera control contract, generic over the view type T. Operations either return int status
 * codes or return nothing, and other results reach the caller through the listener registered with
 * registorOnDelegateCameraListener.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/**
 * Marked deprecated; ITuyaSmartCameraP2P covers the same kinds of operations but reports through a
 * callback passed to each call.
 */
@Deprecated
public interface ITuyaSmartCamera<T> {
    void registorOnDelegateCameraListener(OnP2PCameraListener listener);

    void unRegistorOnDelegateCameraListener();

    void queryRecordDaysByMonth(int year, int month);

    void queryRecordTimeSliceByDay(int year, int month, int day);

    void generateCameraView(T view);

    void createDevice(String devId, String p2pId, String password, int p2pType, String localKey, boolean isShare);

    /**
     * Takes a variable list of strings whose count and order this interface does not fix.
     */
    void connect(String... params);

    void startPreview();

    int stopPreview();

    void startAudioTalk();

    void snapshot(String path, Context context, ICameraP2P.PLAYMODE mode);

    int startRecordLocalMp4(String filePath, String fileName, Context context);

    int startRecordLocalMp4WithoutAudio(String filePath, String fileName, Context context);

    int stopRecordLocalMp4();

    int stopAudioTalk();

    void startPlayBack(int startTime, int endTime, int playBackType);

    void pausePlayBack();

    void resumePlayBack();

    void stopPlayBack();

    void destroyCameraView();

    void disconnect();

    int getMute(ICameraP2P.PLAYMODE mode);

    void setMute(ICameraP2P.PLAYMODE mode, int mute, Context context);

    void onDestroy();

    String getAPIVersion();

    void connectPlayback();

    void getVideoClarity();

    void setVideoClarity(int clarity);
}
