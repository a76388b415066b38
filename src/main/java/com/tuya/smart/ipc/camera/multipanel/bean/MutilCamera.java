/*
 * Wraps one camera for a multi-camera panel, pairing a P2P session object used for streaming,
 * preview and recording with an MQTT device manager used for PTZ, zoom, sleep and wake, plus a
 * second gateway manager for mesh devices. setDeviceBean must run first: it decides whether the
 * camera is supported, picks the SDK provider, and creates the MQTT managers and the P2P object.
 * Callers then connect, start preview and register the session listener through resume. That
 * listener resets the local state flags and reports frames and disconnects to the ICameraListener.
 * deinit stops preview, and destroyCamera releases both the P2P and the MQTT side.
 */
package com.tuya.smart.ipc.camera.multipanel.bean;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;

import unnamed.AppContextHolder;
import unnamed.CameraDeviceManager;
import unnamed.CameraFocusBean;
import unnamed.PtzDirection;
import unnamed.DeviceConfigReader;

/**
 * Ordering is by display order only, so two cameras with the same order compare as equal.
 */
public class MutilCamera implements Comparable<MutilCamera>{

    private static final String TAG = "MutilCamera";

    private ICameraListener mICameraListener;

    private int desplayOrder ;
    private int channelId;
    private PreviewState previewState;

    private boolean isRecording;

    private boolean isConnected;

    private boolean isFocused;

    private boolean isNotSupport;

    /**
     * Cached result of the P2P isConnecting call, refreshed only by isConnect(). deinit reads this
     * cached value directly.
     */
    private boolean isConnect;

    /**
     * Starts at 1, the same value passed to setMute when focus is lost or operations are reset.
     */
    private int muteValue=1;

    private ConfigCameraBean mCameraBean;

    protected ITuyaSmartCameraP2P mCameraP2P;

    protected ITuyaMqttCameraDeviceManager mMQTTCamera;

    protected ITuyaMqttCameraDeviceManager mMQTTGWCamera;

    protected DeviceBean mDeviceBean;

    private String mDevId;

    protected int cameraSdkProvider;

    @Override
    public int compareTo(MutilCamera another) {
        // Gives descending display order: with this at 2 and another at 5, 5 - 2 = 3 is positive,
        // so this camera sorts after the other.
        return another.getDesplayOrder() - this.desplayOrder;
    }

    public void setDesplayOrder(int desplayOrder) {
        this.desplayOrder = desplayOrder;
    }

    public int getDesplayOrder() {
        return desplayOrder;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int id){
        channelId = id;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isOnline() {
        return mDeviceBean != null ? mDeviceBean.getIsOnline() : false;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
        // Only losing focus triggers the mute and the stop-recording call. Gaining focus only
        // stores the flag.
        if (mCameraP2P != null && !isFocused){
            mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE,1,null);
            if (isRecording){
                mCameraP2P.stopRecordLocalMp4(null);
            }
        }
    }

    public int getMuteValue() {
        return muteValue;
    }

    public void setMuteValue(int muteValue) {
        this.muteValue = muteValue;
    }

    public String getDevId() {
        return mDevId;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public void setDeviceBean(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
        // A null bean marks the camera unsupported and leaves the device id, MQTT managers and P2P
        // object unset, so later null-guarded calls do nothing.
        if (this.mDeviceBean == null){
            isNotSupport = true;
            return;
        }
        this.mDevId = this.mDeviceBean.devId;
        this.desplayOrder = this.mDeviceBean.getHomeDisplayOrder();

        //TOSEE 屏蔽
        if ("TOSEECamera".equals(this.mDeviceBean.getUiName())) {
            isNotSupport = true;
            return;
        }

        // The provider comes from the device skills. The TOSEE and V1 exits above and below return
        // before any MQTT or P2P object is created.
        this.cameraSdkProvider = CameraConstant.getsdkProvider(this.mDeviceBean.getSkills());

        /*SDK provider 1 屏蔽*/
        if (cameraSdkProvider == CameraConstant.SDK_PROVIDER_V1) {
            isNotSupport = true;
            return;
        }

        // Runs before the mesh override below; initMqttCamera reads the mesh id itself to decide
        // on the gateway manager.
        initMqttCamera();

        // Mesh devices are forced to V3 whatever their skills said, so connect() wakes them
        // through wakeStationCamera.
        if (this.mDeviceBean.getMeshId() != null) {
            cameraSdkProvider = CameraConstant.SDK_PROVIDER_V3;
        }
        this.mCameraP2P = TuyaSmartCameraP2PFactory.createCameraP2P(cameraSdkProvider,mDevId);

    }

    /**
     * Requires mDeviceBean to be set, because the mesh id is read from it, so it should only run
     * from setDeviceBean after the device id is stored.
     */
    public void initMqttCamera() {
        mMQTTCamera = new CameraDeviceManager(this.mDevId,this);
        mMQTTCamera.registerCameraListener();

        if (this.mDeviceBean.getMeshId() != null) {
            mMQTTGWCamera = new CameraDeviceManager(mDeviceBean.getMeshId(),this,1);
            mMQTTGWCamera.registerCameraListener();
        }
    }

    public boolean isConnect(){
        if (mCameraP2P != null){
            // Without a P2P object the last cached value is returned, which stays false unless set
            // earlier.
            isConnect = mCameraP2P.isConnecting();
        }
        return isConnect;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isNotSupport() {
        return isNotSupport;
    }

    public ITuyaSmartCameraP2P getCameraP2P() {
        return mCameraP2P;
    }

    public void generateView(Object view){
        if (mCameraP2P != null){
            mCameraP2P.generateCameraView(view);
        }
    }
    /**
     * The previewState field starts as null, not UNINITIALIZED, until setPreview or deinit assigns
     * it. isPreview() is false in both cases.
     */
    public enum PreviewState{
        UNINITIALIZED,SUCCESS,FAIL
    }
    public void resume (){
        registerOnP2pCameraListener();
    }

    public boolean isPreview(){
        return previewState==PreviewState.SUCCESS;
    }

    public void setPreview(boolean isPreview){
        this.previewState = isPreview ? PreviewState.SUCCESS : PreviewState.FAIL;
    }

    public PreviewState getPreviewState() {
        return previewState;
    }

    public void setVideoClarity(int clarity,OperationDelegateCallBack callBack){
        if (mCameraP2P != null){
            mCameraP2P.setVideoClarity(clarity,callBack);
        }
    }

    public void setMuteResume (){

    }

    public void connect(OperationDelegateCallBack callBack) {
        // Set to true before the attempt and never reset here, whatever the callback later
        // reports.
        this.isConnected = true;
        // V3 always wakes the station; V2 wakes only low-power devices; other providers go
        // straight to connect. Both branches use mMQTTCamera unchecked, so setDeviceBean must have
        // succeeded and destroyCamera must not have run.
        if (cameraSdkProvider == CameraConstant.SDK_PROVIDER_V3) {
            mMQTTCamera.wakeStationCamera();
        } else if (CameraConstant.SDK_PROVIDER_V2 == cameraSdkProvider) {
            if (mMQTTCamera.isLowPowerDevice()) {
                mMQTTCamera.wirelessWake();
            }
        }

        if (mCameraP2P != null){
            mCameraP2P.connect(mDevId,callBack);
        }
    }


    public void disconnect(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null){
            mCameraP2P.disconnect(callBack);
        }
    }

    public void startPreview(int clarity, OperationDelegateCallBack callBack) {
        if (mCameraP2P != null){
            mCameraP2P.startPreview(clarity,callBack);
        }
    }
    public void stopPreview(OperationDelegateCallBack callBack) {
        if (mCameraP2P != null){
            mCameraP2P.stopPreview(callBack);
        }
    }

    public void resetOperation() {
        if (mCameraP2P != null){
            mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, 1, null);
            // Asks the P2P object whether it is recording rather than reading the local
            // isRecording flag, which stays unchanged.
            if (mCameraP2P.isRecording()){
                mCameraP2P.stopRecordLocalMp4(null);
            }
        }
    }

    public void startPtz(PtzDirection bean) {
        if (mMQTTCamera != null){
            mMQTTCamera.startPtz(bean);
        }
    }

    public void stopPtz() {
        if (mMQTTCamera != null){
            mMQTTCamera.stopPtz();
        }
    }

    public void setFocus(CameraFocusBean focusBean) {
        if (mMQTTCamera != null) {
            mMQTTCamera.startZoom(focusBean);
        }
    }

    public boolean isSupportPTZ() {
        if (mMQTTCamera != null) {
            // Boolean.TRUE.equals turns a null PTZ support value into false.
            return Boolean.TRUE.equals(mMQTTCamera.getPtzSupport());
        }
        return false;
    }

    public boolean isSupportFocus() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isSupportZoom();
        }
        return false;
    }

    public void stopFocus() {
        if (mMQTTCamera != null) {
            mMQTTCamera.stopZoom();
        }
    }

    public void deinit(){
        L.d(TAG,"deinit "+desplayOrder);
        if (mCameraP2P == null || mDeviceBean == null) return;
        // Acts only when the cached connection flag or a successful preview is set. It stops
        // preview but neither disconnects nor destroys the session.
        if (isConnect || isPreview()) {
            if (isRecording) {
                mCameraP2P.stopRecordLocalMp4(null);
                isRecording = false;
            }
            // Reset to UNINITIALIZED, not FAIL, so the camera reads as not previewed rather than
            // failed.
            previewState = PreviewState.UNINITIALIZED;
            mCameraP2P.stopPreview(null);
        }
    }

    public void destroyCamera() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
            // Nulling the field makes every later P2P-guarded method a no-op.
            mCameraP2P = null;
        }
        unInitMqttCamera();
    }

    public void unInitMqttCamera() {
        if (mMQTTCamera != null) {
            mMQTTCamera.unregisterCameraListener();
            mMQTTCamera.release();
        }

        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unregisterCameraListener();
            mMQTTGWCamera.release();
        }
        // Both fields are cleared even if they were already null, so calling this twice is
        // harmless.
        mMQTTCamera = null;
        mMQTTGWCamera = null;
    }

    public boolean isDeviceSleep() {
        if (mMQTTCamera != null) {
            return mMQTTCamera.isDeviceSleep();
        }
        return false;
    }

    /**
     * Returns true unless isLowPowerDevice() holds and the stored "need" flag is set; then the stored wakeup
     * value is returned, defaulting to true.
     */
    public boolean isDeviceWakeup () {
        if (mMQTTCamera != null) {
            if (mMQTTCamera.isLowPowerDevice()) {
                // A new reader is created on each call, so changes to the stored flags apply on
                // the next check. Non-low-power devices and a missing manager always return true.
                DeviceConfigReader configReader = new DeviceConfigReader(AppContextHolder.getAppContext(),"ipc_multi_wakeup");
                boolean wakeup = configReader.getBoolean("camera_multi_wakeup_set",true);
                if (configReader.getBoolean("camera_multi_wakeup_set_need", false)) {
                    return wakeup;
                }
            }
        }
        return true;
    }

    public void enableSleep() {
        if (mMQTTCamera != null) {
            // Passes false to setDeviceSleep on the MQTT manager and does nothing when the manager
            // is gone.
            mMQTTCamera.setDeviceSleep(false);
        }
    }

    public void registerOnP2pCameraListener(){
        if (mCameraP2P != null){
            mCameraP2P.registorOnP2PCameraListener(listener);
        }
    }

    public void removeOnP2PCameraListener(){
        if (mCameraP2P != null){
            mCameraP2P.removeOnP2PCameraListener();
        }
    }

    /**
     * One listener instance per camera, registered by registerOnP2pCameraListener and detached by
     * removeOnP2PCameraListener. The frame callback ignores the buffers and only signals that a
     * frame arrived.
     */
    private AbsP2pCameraListener listener = new AbsP2pCameraListener() {
        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int width, int height, int frameRate, int keyFrame, long timestamp, long progress, long duration, Object camera) {
            if (mICameraListener != null){
                mICameraListener.receiveFrame();
            }
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int status) {
            // Any status value is treated as a disconnect, clearing the connection, preview and
            // recording state. The UI listener is told only when the device is not asleep, so a
            // sleeping camera drops silently.
            isConnect = false;
            previewState = PreviewState.FAIL;
            isRecording = false;
            if (!isDeviceSleep() && mICameraListener != null){
                mICameraListener.handleDisconnect();
            }
        }

    };

    /**
     * Holds a single listener; a later call replaces it, and null stops all notifications.
     */
    public void setICameraListener(ICameraListener iCameraListener){
        mICameraListener = iCameraListener;
    }
    public interface ICameraListener{
        void receiveFrame();
        void handleDisconnect();
    }
}
