/*
 * Deprecated ITuyaSmartCamera implementation that builds an ICameraP2P for a given provider by
 * reflection when constructed. The interface methods below perform no work: void methods return at
 * once, int methods return 0 and getAPIVersion returns null, whatever the arguments.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public class TuyaSmartP2PCamera implements ITuyaSmartCamera {
    /**
     * Holds the instance created in the constructor; it is public, so callers can reach it
     * directly.
     */
    public ICameraP2P mCameraP2P;

    /**
     * CameraStrategy.getCamera(provider) yields a class whose public no-argument constructor is
     * invoked; the declared reflection failures propagate to the caller rather than leaving
     * mCameraP2P null. An instance that is not an ICameraP2P fails the cast with an unchecked
     * ClassCastException.
     */
    public TuyaSmartP2PCamera(int provider) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        mCameraP2P = (ICameraP2P) CameraStrategy.getCamera(provider).getConstructor().newInstance();
    }

    @Override
    public void connect(String... path) {

    }

    @Override
    public void startAudioTalk() {

    }

    /**
     * Returns 0 without stopping anything; the other int-returning methods here behave the same
     * way.
     */
    @Override
    public int stopAudioTalk() {
        return 0;
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public void startPreview() {

    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public void pausePlayBack() {

    }

    @Override
    public void resumePlayBack() {

    }

    @Override
    public void stopPlayBack() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void generateCameraView(Object view) {

    }

    @Override
    public void destroyCameraView() {

    }

    @Override
    public int startRecordLocalMp4WithoutAudio(String path, String fileName, Context context) {
        return 0;
    }

    @Override
    public int startRecordLocalMp4(String path, String name, Context context) {
        return 0;
    }

    @Override
    public int stopRecordLocalMp4() {
        return 0;
    }

    @Override
    public void snapshot(String path, Context context, ICameraP2P.PLAYMODE type) {

    }

    @Override
    public void registorOnDelegateCameraListener(OnP2PCameraListener listener) {

    }


    @Override
    public void unRegistorOnDelegateCameraListener() {

    }

    @Override
    public void connectPlayback() {

    }

    @Override
    public void createDevice(String token, String p2pId, String p2pPwd, int channel, String pvcode, boolean enableMessage) {

    }

    @Override
    public void queryRecordTimeSliceByDay(int year, int month, int day) {

    }

    @Override
    public void queryRecordDaysByMonth(int year, int month) {

    }

    @Override
    public void startPlayBack(int startTime, int endTime, int clarity) {

    }

    @Override
    public void getVideoClarity() {

    }

    @Override
    public void setVideoClarity(int clarity) {

    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE mode, int mute, Context context) {

    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE mode) {
        return 0;
    }

}
