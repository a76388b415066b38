/*
 * Bridges one camera device to React Native JavaScript: P2P connection and live preview, playback
 * from device storage, cloud playback, local recording and snapshots, two-way talk, PTZ moves and
 * jumps to other camera screens. The device id is read afresh from the current activity's intent
 * on each call, so every action follows whichever activity is in front. On the first host resume
 * whose intent carries a true needCamera extra, the module registers on the SDK event bus and runs
 * initTuyaCamera, which creates the P2P and MQTT camera objects, picks up the cloud camera,
 * attaches the shared p2PCameraListener and starts the camera-info and AP-support requests.
 * Results go back through the Callback arguments, or as device events through sendEvent, and many
 * methods simply return when the camera object they need is null. onHostDestroy releases the
 * camera objects and resets the init flags, so the next qualifying resume initializes again.
 */
package com.tuya.smart.rnplugin.tyrctcameramanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.event.ForeGroundStatusModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.RecordInfoBean;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.bean.MonthDays;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.camera.ipccamerasdk.utils.MqttServiceUtils;
import com.tuya.smart.camera.middleware.p2p.ITuyaSmartCameraP2P;
import com.tuya.smart.camera.middleware.p2p.TuyaSmartCameraP2PFactory;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.CameraPlaybackRequest;
import unnamed.ActivityRouter;
import unnamed.HBusiness;
import unnamed.TraceStopper;
import unnamed.NetworkTypeHelper;
import unnamed.CameraNavigator;
import unnamed.CameraDeviceManager;
import unnamed.PtzDirection;
import unnamed.ActivityStack;
import unnamed.AudioModeManager;
import unnamed.CachePaths;
import unnamed.DeviceConfigReader;
import unnamed.TrackEventReporter;
import unnamed.CameraDateUtils;
import unnamed.EventReporter;
import unnamed.CameraEventMessage;
import unnamed.CameraControl;
import unnamed.ApBusiness;
import unnamed.RnEventSender;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * Implements LifecycleEventListener to drive set-up and teardown from host resume, pause and
 * destroy, and PermissionListener so the runtime-permission requests it issues with codes 10
 * (storage) and 11 (microphone) come back to onRequestPermissionsResult. A React Native callback
 * can be invoked only once, which is why many handlers wrap invoke in try/catch and swallow the
 * exception.
 */
public class TYRCTCameraManager extends ReactContextBaseJavaModule implements LifecycleEventListener , PermissionListener, ITYRCTCameraManagerSpec {

    /**
     * Doubles as the module name returned by getName, so JavaScript looks the module up under this
     * exact string; renaming it breaks the JS side.
     */
    private static final String TAG = "TYRCTCameraManager";

    /**
     * Intent extra key that getDevId reads from the current activity; it is public so the screens
     * that start the camera activity can put the id under the same key.
     */
    public static final String EXTRA_DEVID = "devId";
    /**
     * Boolean intent extra read once by onHostResume; only when it is true does the module create
     * the camera objects and register on the event bus.
     */
    private static final String NEED_CAMERA = "needCamera";
    /**
     * gotoCameraPanelMore compares this value with the part of the device's ui string before the
     * first "_", for example "0000000432_x" splits to "0000000432" and matches.
     */
    private static final String PANEL_432 = "0000000432";
    private static final String UIID_FLAG = "_";

    private ConfigCameraBean configCameraBean;

    /**
     * Localized failure text loaded once in the constructor and wrapped with
     * RnEventSender.wrapMessage for most failure callbacks; connectIPC and the cloud data calls
     * pass the raw error code instead.
     */
    private String resultFail;

    /**
     * Becomes true after initTuyaCamera has run from onHostResume; it keeps initialization to one
     * run per host and tells onHostDestroy whether the event bus registration must be undone.
     */
    private boolean mIsInitial = false;

    //业务
    private CameraBusiness mCameraBusiness;
    /**
     * Filled only by a successful camera-info request started in initTuyaCamera, so
     * obtainCameraConfigInfo answers nothing until that request has returned.
     */
    private CameraInfoBean mCameraInfoBean;
    private String clientTraceId;

    /**
     * Derived from the device's skills in initTuyaCamera before getP2PCamera runs, because the
     * factory uses it to choose the P2P implementation; it stays 0 if getP2PCamera is reached
     * first.
     */
    private int sdkProvider;
    // P2P camera
    private volatile ITuyaSmartCameraP2P mP2PCamera;

    // MQTT camera
    private volatile ITuyaMqttCameraDeviceManager mMqttCamera;

    // cloud Camera
    private boolean isCloud;
    /**
     * Cloud playback object obtained from CameraControl in initTuyaCamera; together with isCloud
     * it decides which camera onHostResume re-attaches the listener to, and teardown only removes
     * the listener from it rather than clearing the field.
     */
    private ITYCloudCamera mCloudCamera;

    // 其他业务
    private ApBusiness apBusiness;
    /**
     * Created in initialize and handed to TraceStopper there; it is never recreated afterwards.
     */
    private HBusiness mHBusiness;

    /**
     * One-shot reply slot for obtainWifiSignal: parseWifiSignal answers it when a WIFI_SIGNAL
     * event arrives and then clears it, so a second request before the reply replaces the first
     * callback and only the later one is answered.
     */
    private Callback mWifiCallback;
    /**
     * Per-device settings reader bound to the device id at the time it is built; it supplies
     * hardwareCapability_count, hardwareCapability and callmode and stores mode_ap_support.
     * onHostDestroy clears it so the next use rebuilds it for the then-current device.
     */
    private DeviceConfigReader sharedPreferencesUtil;

    /**
     * Holds the most recent target path, shared by the snapshot and P2P recording methods, so it
     * only reflects whichever of them ran last.
     */
    private String                      mPicturePath;

    /**
     * In-flight guard for connectIPC: set just before connect and cleared on either connect
     * outcome, on disconnect, on a session status change and on host destroy.
     */
    private boolean isRequesting;

    /**
     * Clarity used by startPreview; 4 is what enableHd requests for HD and isHDOn treats as HD, 2
     * is the non-HD value. It is overwritten by the numeric data the SDK returns from
     * setVideoClarity or getVideoClarity.
     */
    private int                         mVideoClarity = 4;

    /**
     * Mode flags that pick the PLAYMODE for mute, record-mute and snapshot; where both are
     * checked, isPlaying wins, and when neither is set the mute calls do nothing.
     */
    private boolean isPlaybacking;
    private boolean isPlaying;

    private Boolean mIsNeedInitial;

    /**
     * Both maps start empty; the day map is written by parsePlaybackData under the key from
     * mP2PCamera.getDayKey() and only for non-empty results, so an empty day leaves any earlier
     * entry in place. They are protected so subclasses can read them.
     */
    protected Map<String, List<String>> mBackDataMonthCache;
    protected Map<String, List<TimePieceBean>> mBackDataDayCache;

    /**
     * Request code matched in mActivityEventListener; an activity result carrying it is turned
     * into the JS event backFromActivityBrowser.
     */
    private static final int REQUEST_ACTIVITY_BROWSER = 1101;

    /**
     * Field initializers such as mActivityEventListener run after super() and before this body, so
     * the listener is already built when it is added to the context here.
     */
    public TYRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Reading the string needs the context, which is why it is loaded here rather than in a
        // field initializer.
        resultFail = reactContext.getString(R.string.fail);
        reactContext.addActivityEventListener(mActivityEventListener);
        mBackDataMonthCache = new HashMap<>();
        mBackDataDayCache = new HashMap<>();
    }


    /**
     * Passes every activity result to the base class first and reacts only to
     * REQUEST_ACTIVITY_BROWSER, emitting an event with no payload; other request codes are ignored
     * here.
     */
    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);

            if (requestCode == REQUEST_ACTIVITY_BROWSER) {
                sendEvent(getReactApplicationContext(), "backFromActivityBrowser", null);
            }
        }
    };

    // 抢占状态切换用
    private AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                // Focus changes are ignored; the listener only exists so AudioModeManager has
                // something to register on resume and unregister on pause.
                @Override
                public void onAudioFocusChange(int focusChange) {

                }
            };

    // 连接方法
    public void connectIPC(final Callback successCallback, final Callback failureCallback) {

        // Switches the module to P2P mode so onHostResume re-attaches the listener to the P2P
        // camera rather than the cloud one. getP2PCamera may create the camera here, and the
        // listener is attached before the checks below, so it is attached even when the method
        // then returns early.
        isCloud = false;

        final ITuyaSmartCameraP2P camera = getP2PCamera();
        if (camera != null) {
            camera.registorOnP2PCameraListener(p2PCameraListener);
        }

        String devId = getDevId();

        // Each early return here and below ends the call without invoking either callback, so
        // JavaScript gets no answer when the device is unknown, a connect is already running or no
        // P2P camera exists.
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) == null) {
            return;
        }

        if (isRequesting == true) {
            return;
        }

        if (camera == null) {
            return;
        }

        // Set before the asynchronous connect so that a second connect arriving while the first is
        // pending is dropped by the check above; both branches of the result clear it again.
        isRequesting = true;
        // 判断一下是否是ap设备
        boolean apMode = isApModeOpen();

        // AP mode comes from isApModeOpen, so the device is connected locally only when its AP
        // config says is_ap is 1 and the device bean reports local online.
        camera.connect(devId, apMode, new OperationDelegateCallBack() {

            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                isRequesting = false;
                if (successCallback != null) {
                    try {
                        // Success is reported as the wrapped "TY_SUCCESS" message; any exception
                        // from invoke, such as a callback already used, is swallowed.
                        successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                    }catch (Exception e) {}
                    
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                isRequesting = false;
                if (failureCallback != null) {
                    try {
                        // Unlike most failure paths in this module, connect failures pass the
                        // SDK's numeric error code straight to JavaScript.
                        failureCallback.invoke(errCode);
                    } catch (Exception e) {}
                    
                }
            }
        });
    }


    // 基础能力
    @ReactMethod
    public void obtainCameraConfigInfo(Callback callback) {
        // The password, P2P config and P2P id are nulled on the stored bean itself, not on a copy,
        // so after the first call these fields stay null for every later reader of mCameraInfoBean
        // in this module.
        if (callback != null && mCameraInfoBean != null) {
            mCameraInfoBean.setPassword(null);
            mCameraInfoBean.setP2pConfig(null);
            mCameraInfoBean.setP2pId(null);
            callback.invoke(RnEventSender.wrapData(mCameraInfoBean));
        }
    }

    @ReactMethod
    public void connect(final Callback successCallback, final Callback failureCallback) {

        // Creates the MQTT manager on first use; connect has to run before connectIPC because
        // isApModeOpen reads mMqttCamera directly.
        ITuyaMqttCameraDeviceManager camera = getMqttManager();
        if (camera == null) {
            try {
                // -1 is the module's own code for "no MQTT manager", distinct from SDK error codes
                // passed by connectIPC.
                failureCallback.invoke(-1);
            } catch (Exception e) {}
            return;
        }

        Object apModeConfig = camera.getApModeConfig();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (apModeConfig != null) {
            if (deviceBean != null && deviceBean.getIsLocalOnline()) {
                if (!MqttServiceUtils.isMqttConnected()) {
                    // This runs only when getApModeConfig() is non-null, the device is locally online and MQTT
                    // is not connected. The argument is the current time in whole seconds, for
                    // example 12345678 ms becomes "12345".
                    camera.syncApModeTime(String.valueOf(System.currentTimeMillis() / 1000));
                }
            }
        }

        // Reached whether or not the time sync above ran; the P2P connection itself and its
        // callbacks are handled entirely in connectIPC.
        connectIPC(successCallback,failureCallback);
    }

    // Whether AP mode is open
    private boolean isApModeOpen() {

        // A null config makes toString throw inside the try, which is caught, so configJSONObject
        // stays null and the result is false. Example: config {"is_ap":1} with the device locally
        // online gives true; the same config with the device offline locally gives false.
        Object config = mMqttCamera.getApModeConfig();
        JSONObject configJSONObject = null;
        try {
            configJSONObject = JSONObject.parseObject(config.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        boolean apMode = false;
        if (configJSONObject != null && deviceBean != null && deviceBean.getIsLocalOnline()){
            apMode = configJSONObject.getIntValue("is_ap") == 1;
        }
        return apMode;
    }

    /**
     * A new CameraBusiness replaces the previous reference on every call, so onHostDestroy only
     * destroys the latest one. The trace is recorded before the request so it is present even if
     * the request fails.
     */
    private void requestCameraInfo(Business.ResultListener resultListener) {
        mCameraBusiness = new CameraBusiness();
        TrackEventReporter.traceRequest(getDevId(), clientTraceId);
        mCameraBusiness.requestCameraInfo(getDevId(), clientTraceId, resultListener);
    }

    @ReactMethod
    public void gotoCameraMessageCenterPanel() {
        // Opens the message center with an empty third argument, using the application context
        // rather than the current activity.
        CameraNavigator.openMessageCenter(AppContextHolder.get(), getDevId(), "");
    }

    @ReactMethod
    public void gotoCameraApmodelPanel() {
        CameraNavigator.openApModePanel(AppContextHolder.get(),getDevId());
    }

    // 跳转到云存储页面
    @ReactMethod
    public void gotoCloudStoragePanelWithParams(ReadableMap params) {

        // Each key is read in its own try, so a missing or non-integer "time" leaves the jump tab
        // at 0 while a valid "theme" still applies. The theme goes through getTheme, so 2 stays 2
        // and any other value, including the default 0, becomes 1.
        int jumpTab = 0;
        int theme = 0;
        if (params != null) {
            try {
                jumpTab = params.getInt("time");
            } catch (Exception e) {
                L.d(TAG, "time params parse error");
            }
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.d(TAG, "theme params parse error");
            }
        }

        CameraNavigator.openCloudStorage(AppContextHolder.get(),getDevId(), jumpTab, true, getTheme(theme));
    }

    @ReactMethod
    public void gotoCameraNewPlaybackPanelWithParams(ReadableMap params) {

        // Same parameter handling as gotoCloudStoragePanelWithParams: "time" becomes the jump tab,
        // "theme" goes through getTheme, and parse errors only log.
        int jumpTab = 0;
        int theme = 0;
        if (params != null) {
            try {
                jumpTab = params.getInt("time");
            } catch (Exception e) {
                L.d(TAG, "time params parse error");
            }
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.d(TAG, "theme params parse error");
            }
        }

        CameraNavigator.openNewPlayback(AppContextHolder.get(), getDevId(), jumpTab, true, getTheme(theme));
    }

    // Get real-time bit rate (KB/S)
    @ReactMethod
    public void getVideoBitRateKBPS(Callback callback) {
        // Returns the SDK's bitrate value unchanged; with no P2P camera or no callback, nothing is
        // returned.
        if (mP2PCamera != null && callback != null) {
            try {
                callback.invoke(mP2PCamera.getVideoBitRateKbps());
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @ReactMethod
    public void ipcRNOperatorLog(String name) {
        // The name is prefixed before logging, for example "play" is logged as "IPC_RN_play".
        TrackEventReporter.logOperation("IPC_RN_"+name);
    }

    @ReactMethod
    public void gotoCameraMessageCenterPanelWithParams(ReadableMap params) {

        // Only "theme" is read; a parse error logs and leaves 0, which getTheme turns into 1.
        int theme = 0;
        if (params != null) {
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.d(TAG, "params parse error");
            }
        }

        CameraNavigator.openMessageCenterWithTheme(AppContextHolder.get(),getDevId(), "",getTheme(theme));
    }

    @ReactMethod
    public void gotoCameraAlbumPanelWithParams(ReadableMap params) {

        int theme = 0;
        if (params != null) {
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.d(TAG, "params parse error");
            }
        }

        // Unlike the other panel jumps, this one passes the current activity, which is null when
        // no activity is in front.
        CameraNavigator.openAlbum(getCurrentActivity(), getDevId(), getTheme(theme));
    }

    @ReactMethod
    public void getIpcTimeZoneId(Callback callback) {
        if (callback != null) {
           // Answers with the time zone's ID string, for example "Europe/Berlin", resolved by
           // CameraDateUtils for the current device.
           callback.invoke(CameraDateUtils.getTimeZone(getReactApplicationContext(), getDevId()).getID());
        }
    }
    // 断开连接
    @ReactMethod
    public void disconnect() {
        
        // The listener is removed before disconnecting, so p2PCameraListener receives nothing from
        // this camera until connectIPC or onHostResume attaches it again. The request guard is
        // cleared even when there is no P2P camera.
        if (mP2PCamera != null) {
            mP2PCamera.removeOnP2PCameraListener();
            mP2PCamera.disconnect(null);
        }

        isRequesting = false;
    }

    // 开始预览流
    @ReactMethod
    public void startPreview(final Callback successCallback, final Callback failureCallback) {
        // Uses the last known clarity, 4 until enableHd or isHDOn changes it.
        startPreviewWithDefinition(mVideoClarity,successCallback,failureCallback);
    }

    // 开始预览流+设置清晰度
    @ReactMethod
    public void startPreviewWithDefinition(int definition, final Callback successCallback, final Callback failureCallback) {

        // With no P2P camera neither callback is invoked.
        if (mP2PCamera != null) {

            mP2PCamera.startPreview(definition, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {

                        // The live flag and the playback channel connection are set only when a
                        // success callback was supplied; an exception from connectPlayback is
                        // swallowed so it cannot affect the reported success.
                        isPlaying = true;
                        successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        if (mP2PCamera != null) {
                            try {
                                mP2PCamera.connectPlayback();
                            }catch (Exception e){}
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {

                        // Live mode is cleared on failure only when a failure callback was
                        // supplied.
                        isPlaying = false;
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {}
                        
                    }
                }
            });
        }
    }

    // 停止预览流
    @ReactMethod
    public void stopPreview(final Callback successCallback, final Callback failureCallback) {
        if (mP2PCamera != null) {
            // isPlaying is cleared only on confirmed success with a success callback; a failed
            // stop leaves the flag as it was.
            mP2PCamera.stopPreview(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {
                        isPlaying = false;
                        try {
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}
                        
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}
                        
                    }
                }
            });
        }
    }

    // 销毁云对象dev
    @ReactMethod
    public void destoryDevice(){
        // Leaving cloud mode first makes the next onHostResume re-attach the listener to the P2P
        // camera; the cloud object is de-initialized but the field keeps its reference.
        isCloud = false;
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
            mCloudCamera.deinitCloudCamera();
        }
    }

    // 创建云对象dev
    @ReactMethod
    public void createDevice(String key,String version) {
        // Cloud mode is set even when there is no cloud camera. The cloud device is created in the
        // app cache directory for the current device id, and any exception, for example from a
        // missing context, is only printed.
        isCloud = true;

        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);

            try {
                String cachePath = AppContextHolder.get().getCacheDir().getPath();
                mCloudCamera.createCloudDevice(cachePath, getDevId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //云数据的配置
    @ReactMethod
    public void configCloudData(String sdTag) {
        if (mCloudCamera != null) {
            // The V1 configuration passes no callback, so JavaScript learns nothing of the
            // outcome; configCloudDataV2 is the variant that reports back.
            mCloudCamera.configCloudDataTagsV1(sdTag, null);
        }
    }

    @ReactMethod
    public void configCloudDataV2(String sdTag,final Callback successCallback, final Callback failureCallback) {
        if (mCloudCamera != null) {
            // The SDK's data string is passed unchanged on success and the numeric error code on
            // failure, not the wrapped messages used elsewhere.
            mCloudCamera.configCloudDataTags(sdTag, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (successCallback != null) {
                            successCallback.invoke(data);
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (failureCallback != null) {
                            failureCallback.invoke(errCode);
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }
            });
        }
    }

    // 跳转回放
    @ReactMethod
    public void gotoCameraNewPlaybackPanel() {
        // Fixed arguments: jump tab 0 and theme 1, the same as getTheme gives for an unspecified
        // theme.
        CameraNavigator.openNewPlayback(AppContextHolder.get(), getDevId(),0, true, 1);
    }

    //云存储入口
    @ReactMethod
    public void gotoCloudStoragePanel() {
        // Jump tab -1 and no theme argument, unlike gotoCloudStoragePanelWithParams which defaults
        // the tab to 0.
        CameraNavigator.openCloudStorage(AppContextHolder.get(),getDevId(), -1, true);
    }

    // 判断是否支持双向语音
    @ReactMethod
    public void isSupportedSound(Callback callback) {

        // Sound support is read from the cached device config: a hardware capability count of 2
        // means true; a count of 1 means true only when hardwareCapability is 1; anything else,
        // including a missing key (-1), gives false. With an empty device id no callback is
        // invoked.
        if (!TextUtils.isEmpty(getDevId())) {

            if (callback == null) {
                return;
            }

            if (sharedPreferencesUtil == null) {
                sharedPreferencesUtil = new DeviceConfigReader(getCurrentActivity(), getDevId());
            }
            int hardCount = sharedPreferencesUtil.getInt("hardwareCapability_count", -1);
            if (hardCount == 2) {
                callback.invoke(true);
            } else if (hardCount == 1) {
                int capability = sharedPreferencesUtil.getInt("hardwareCapability", -1);
                if (capability == 1){
                    callback.invoke(true);
                }else {
                    callback.invoke(false);
                }
            }else{
                callback.invoke(false);
            }
        }
    }


    //云播放
    @ReactMethod
    public void cloudPlaybackStart(String startTime,String endTime,boolean mute ,String quality,String eventId, final Callback successCallback, final Callback failureCallback) {

        if (mCloudCamera != null) {

            // Start and end times are parsed as decimal longs before the SDK call; a non-numeric
            // string throws NumberFormatException out of this method and neither callback runs.
            // The first OperationCallBack reports the start, the second fires when playback ends.
            mCloudCamera.playCloudDataWithStartTime(Long.parseLong(startTime), Long.parseLong(endTime), mute, quality, eventId,new OperationCallBack() {

                @Override
                public void onSuccess(int sessionId, int requestId, String data, Object camera) {

                    try {
                        // A null success callback makes invoke throw, which is caught and printed,
                        // so null callbacks are tolerated here.
                        successCallback.invoke(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode, Object camera) {

                    try {
                        failureCallback.invoke(errCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new OperationCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                    // End of cloud playback reaches JavaScript only as the cloudPlaybackFinished
                    // event; a failure in that second callback is ignored.
                    sendEvent(getReactApplicationContext(), "cloudPlaybackFinished", null);
                }
                @Override
                public void onFailure(int sessionId, int requestId, int errCode, Object camera) {

                }
            });
        }
    }

    //暂停播放
    @ReactMethod
    public void cloudPlaybackPause(final Callback successCallback, final Callback failureCallback) {
        if (mCloudCamera != null) {
            // Pause and resume report the wrapped "TY_SUCCESS" or fail text; a null callback is
            // tolerated because the resulting exception is caught.
            mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    try {
                        successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                    }catch (Exception e) {e.printStackTrace();}

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    try {
                        failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                    }catch (Exception e) {e.printStackTrace();}

                }
            });
        }
    }

    //恢复播放
    @ReactMethod
    public void cloudPlaybackResume(final Callback successCallback, final Callback failureCallback){
        if (mCloudCamera != null) {
           mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
               @Override
               public void onSuccess(int sessionId, int requestId, String data) {

                   try {
                       successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                   }catch (Exception e) {e.printStackTrace();}

               }

               @Override
               public void onFailure(int sessionId, int requestId, int errCode) {

                   try {
                       failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                   }catch (Exception e) {e.printStackTrace();}

               }
           });
        }
    }

    //停止播放
    @ReactMethod
    public void cloudPlaybackStop(final Callback successCallback, final Callback failureCallback){
        // Stop checks each callback for null before invoking, so it can be called with either side
        // missing.
        if (mCloudCamera != null) {
            mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (successCallback != null){
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    try {
                        if (failureCallback != null){
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }
            });
        }
    }

    @ReactMethod
    public void enableCloudMute(boolean mute,final Callback successCallback, final Callback failureCallback) {
        if (mCloudCamera != null) {
            // The boolean is mapped by transformMute, so true sends 1 and false sends 0. These
            // invocations are not wrapped in try/catch, unlike the other cloud calls.
            mCloudCamera.setCloudMute(transformMute(mute), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (successCallback != null) {
                        successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    if (failureCallback != null) {
                        failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                    }

                }
            });
        }
    }

    // Cloud camera screenshot
    @ReactMethod
    public void tuyaSnapShoot(final Callback successCallback, final Callback failureCallback) {

        // On Android 6.0 and later the storage permission is checked at run time; earlier versions
        // grant it at install, so permission starts as true.
        CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission) {
            // Snapshot path comes from CachePaths for the current device and is also kept in
            // mPicturePath.
            mPicturePath= CachePaths.getSnapshotPath(getDevId());

            if (mCloudCamera != null) {
                mCloudCamera.snapshot(mPicturePath, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                        try {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                        }catch (Exception e) {e.printStackTrace();}

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                        try {
                            if (failureCallback != null) {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }
                        }catch (Exception e) {e.printStackTrace();}
                    }
                });
            }
        } else {
            // When permission is missing the request is issued with code 10, and neither callback
            // is invoked here; the denial toast comes from onRequestPermissionsResult.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this);
            }
        }

    }

    // Cloud video recording
    @ReactMethod
    public void tuyaStartRecord(final Callback successCallback, final Callback failureCallback) {

        CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission) {

            String videoPath = CachePaths.getRecordPath(getDevId());

            if (mCloudCamera != null) {
                // The current time in milliseconds, as a string, is passed with the directory as
                // the recording's second argument.
                mCloudCamera.startRecordLocalMp4(videoPath, String.valueOf(System.currentTimeMillis()), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                        try {
                            if (successCallback != null) {
                                successCallback.invoke(data);
                            }
                        }catch (Exception e) {e.printStackTrace();}

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                        try {
                            if (failureCallback != null) {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }
                        }catch (Exception e) {e.printStackTrace();}

                    }
                });
            }
        }else {

            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this);
                // The failure is reported with "Permission" right after the request is issued, so
                // JavaScript does not wait for the user's answer; the recording is not started
                // automatically once permission is granted.
                failureCallback.invoke(RnEventSender.wrapMessage("Permission"));
            }
        }
    }

    @ReactMethod
    public void tuyaStopRecord(final Callback successCallback, final Callback failureCallback) {
        if (mCloudCamera != null) {
            mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    try {
                        if (successCallback != null) {
                            successCallback.invoke(data);
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    try {
                        if (failureCallback != null) {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }
                    }catch (Exception e) {e.printStackTrace();}

                }
            });
        }
    }

    @ReactMethod
    public void tuyaIsRecording(Callback callback) {
        if (callback != null) {
            // Answers false when there is no cloud camera rather than skipping the callback.
            callback.invoke(mCloudCamera != null && mCloudCamera.isRecording());
        }
    }



    //更新名字
    @ReactMethod
    public void updateName(String name, final Callback successCallback, final Callback failureCallback) {

        // Renaming goes through the MQTT manager's device object; both callbacks are invoked with
        // no arguments, and the SDK's error code and message are not passed on.
        if (mMqttCamera != null) {

            final IResultCallback resultCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null) {
                        successCallback.invoke();
                    }
                }
            };

            mMqttCamera.getTuyaDevice().renameDevice(name, resultCallback);
        }
    }


    // 连接状态
    @ReactMethod
    public void isConnected(Callback callback) {
        if (callback != null) {
             // Answers the SDK's isConnecting state, or false when no P2P camera exists.
             callback.invoke(mP2PCamera != null && mP2PCamera.isConnecting());
        }
    }

    //预览流状态
    @ReactMethod
    public void isPreviewOn(Callback callback) {
        // Reports the module's own isPlaying flag, not a value queried from the SDK.
        callback.invoke(isPlaying);
    }

    //开关 静音
    @ReactMethod
    public void enableMute(boolean mute,final Callback successCallback, final Callback failureCallback) {

        if (mP2PCamera != null) {

            // Live mode takes priority over playback; when neither flag is set the call does
            // nothing and no callback is invoked.
            if (isPlaying) {

                mP2PCamera.setMute(ICameraP2P.PLAYMODE.LIVE, transformMute(mute), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (successCallback != null) {
                            try {
                                successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failureCallback != null) {
                            try {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }catch (Exception e) {e.printStackTrace();}

                        }

                    }
                });

            } else if (isPlaybacking) {

                mP2PCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, transformMute(mute), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (successCallback != null) {
                            try {
                                successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failureCallback != null) {
                            try {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }
                });

            }
        }
    }

    //静音状态
    @ReactMethod
    public void isMuting(Callback callback) {

        // A mute value of 1 means silent, matching transformMute; with no camera or neither mode
        // active the answer is false.
        boolean isSilent = false;

        if (mP2PCamera != null) {
            if (isPlaying) {
                int mute = mP2PCamera.getMute(ICameraP2P.PLAYMODE.LIVE);
                isSilent = mute == 1;
            }else if (isPlaybacking) {
                int mute = mP2PCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK);
                isSilent = mute == 1;
            }

        }

        if (callback != null) {
            callback.invoke(isSilent);
        }
    }

    //开关 高清
    @ReactMethod
    public void enableHd(boolean enable,final Callback successCallback, final Callback failureCallback) {

        // true requests clarity 4 (HD) and false requests 2.
        int clarity = (enable ? 4 : 2);

        if (mP2PCamera != null) {
            mP2PCamera.setVideoClarity(clarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (successCallback != null) {
                        try {
                            // The clarity is taken from the SDK's reply rather than the requested
                            // value; if the reply is not an integer the exception is caught and
                            // the success callback is not invoked.
                            mVideoClarity = Integer.parseInt(data);
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }

    }

    //高清状态
    @ReactMethod
    public void isHDOn(final Callback callback) {
        // The HD state goes to JavaScript as the hd_status event with an hdStatus boolean, not
        // through the callback; the callback only gates that event and carries the failure
        // message. Example: data "4" sends hdStatus true, "2" sends false.
        if (mP2PCamera != null) {
            mP2PCamera.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (callback != null) {
                        mVideoClarity = Integer.parseInt(data);
                        WritableMap map = Arguments.createMap();
                        map.putBoolean("hdStatus", mVideoClarity == 4);
                        sendEvent(getReactApplicationContext(), "hd_status", map);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    if (callback != null) {
                        try {
                            callback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }
    }

    //开始语音对讲
    @ReactMethod
    public void startTalk(final Callback successCallback, final Callback failureCallback) {

        // The microphone permission is checked at run time on Android 6.0 and later; earlier
        // versions treat it as granted.
        CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = permissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
        }

        if (permission) {

            if (mP2PCamera != null) {
                mP2PCamera.startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {

                        if (successCallback != null) {
                            try {
                                successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failureCallback != null) {
                            try {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }catch (Exception e) {e.printStackTrace();}

                        }

                    }
                });
            }

        } else {

            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                // Code 11 makes onRequestPermissionsResult show the recording-permission toast on
                // denial. When the activity cannot request permissions, only a toast is shown and
                // no callback is invoked.
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 11, this);

                if (failureCallback != null) {
                    try {
                        failureCallback.invoke(RnEventSender.wrapMessage("Permission"));
                    }catch (Exception e) {e.printStackTrace();}

                }
            } else {
                ToastUtils.showError(AppContextHolder.get(), R.string.pps_not_recording);
            }

        }
    }

    //结束语音对讲
    @ReactMethod
    public void stopTalk(final Callback successCallback, final Callback failureCallback) {

        if (mP2PCamera != null) {
            mP2PCamera.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {
                        try {
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }
    }

    //语音对讲状态
    @ReactMethod
    public void isTalkBacking(Callback callback) {
        // Answers false when there is no P2P camera.
        callback.invoke(mP2PCamera != null && mP2PCamera.isTalking());
    }

    //开始录制
    @ReactMethod
    public void startRecord(final Callback successCallback, final Callback failureCallback) {

        CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission) {

            if (mP2PCamera != null) {

                // Record muting follows the active mode before recording starts; with neither flag
                // set, recording starts without this call.
                if (isPlaying) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.LIVE);
                } else if (isPlaybacking) {
                    mP2PCamera.setRecordMute(ICameraP2P.PLAYMODE.PLAYBACK);
                }

                // The recording path is also stored in mPicturePath, overwriting any earlier
                // snapshot path.
                mPicturePath= CachePaths.getRecordPath(getDevId());

                mP2PCamera.startRecordLocalMp4(mPicturePath, getReactApplicationContext(),new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (successCallback != null) {
                            try {
                                successCallback.invoke(data);
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failureCallback != null) {
                            try {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }
                });
            }
        } else {

            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this);

                if (failureCallback != null) {
                    try {
                        failureCallback.invoke(RnEventSender.wrapMessage("Permission"));
                    }catch (Exception e) {e.printStackTrace();}

                }
            } else {
                // Shown when the activity cannot request permissions; in that case no callback is
                // invoked.
                ToastUtils.showError(AppContextHolder.get(), R.string.pps_not_storage);
            }
        }
    }

    //结束录制
    @ReactMethod
    public void stopRecord(final Callback successCallback, final Callback failureCallback) {
        if (mP2PCamera != null) {
            mP2PCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {
                        try {
                            successCallback.invoke(data);
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }
    }

    //录制状态
    @ReactMethod
    public void isRecording(Callback callback) {
        // Answers false when there is no P2P camera.
        callback.invoke(mP2PCamera != null && mP2PCamera.isRecording());
    }

    //截图
    @ReactMethod
    public void snapShoot(final Callback successCallback, final Callback failureCallback) {

        // Without a current activity the method returns with no callback, since both the
        // permission check and the SDK snapshot need it.
        if (getCurrentActivity() == null){
            return;
        }

        if (mP2PCamera != null) {

            CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
            boolean permission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permission = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permission) {
                mPicturePath = CachePaths.getSnapshotPath(getDevId());

                // Playback mode is used only while isPlaybacking is set; otherwise the snapshot is
                // taken in live mode even if the preview is not running.
                ICameraP2P.PLAYMODE playmode = ICameraP2P.PLAYMODE.LIVE;
                if (isPlaybacking) {
                    playmode = ICameraP2P.PLAYMODE.PLAYBACK;
                }

                mP2PCamera.snapshot(mPicturePath, getCurrentActivity(),playmode, new OperationDelegateCallBack(){
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (successCallback != null) {
                            try {
                                successCallback.invoke(data);
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (failureCallback != null) {
                            try {
                                failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                            }catch (Exception e) {e.printStackTrace();}

                        }
                    }
                });
            } else {
                if (getCurrentActivity() instanceof PermissionAwareActivity) {
                    PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10, this);
                }
            }
        }
    }

    //跳转回放
    @ReactMethod
    public void playbackSeek(String year, String month, String day,Callback successCallback, Callback failureCallback) {
        // The three strings go straight to playbackStart as its start, stop and offset times, so
        // they must each parse as an int there.
        playbackStart(year,month,day,successCallback,failureCallback);
    }

    //停止回放
    @ReactMethod
    public void playbackStop(Callback successCallback, Callback failureCallback) {

        // Neither callback is invoked here, and isPlaybacking is cleared.
        if (mP2PCamera != null) {
            mP2PCamera.stopPlayBack(null);
        }
        isPlaybacking = false;
    }

    //暂停播放
    @ReactMethod
    public void playbackPause(final Callback successCallback, final Callback failureCallback) {
        // With no P2P camera neither callback is invoked.
        if (mP2PCamera != null) {
            mP2PCamera.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {
                        try {
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}

                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }

                }
            });
        }
    }

    // 开始播放回放视频
    @ReactMethod
    public void playbackStart(String startTime, String stopTime, String offsetTime, final Callback successCallback, final Callback failureCallback) {

        if (mP2PCamera != null) {

            // All three values must parse as ints; any failure, such as "abc" or a value above
            // 2147483647, prints the error and returns without invoking either callback.
            int startTimeInt = 0;
            int stopTimeInt = 0;
            int offsetTimeInt = 0;
            try {
                startTimeInt = Integer.parseInt(startTime);
                stopTimeInt = Integer.parseInt(stopTime);
                offsetTimeInt = Integer.parseInt(offsetTime);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            mP2PCamera.startPlayBack(startTimeInt, stopTimeInt, offsetTimeInt, new OperationDelegateCallBack(){

                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (successCallback != null) {
                        try {
                            // The playback flag is set only when a success callback was supplied,
                            // since it sits inside that null check.
                            isPlaybacking = true;
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {

                        try {
                            isPlaybacking = false;
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Playback end is reported as the playbackFinished event on both outcomes of
                    // the second callback, so JavaScript cannot tell a normal end from an error
                    // here.
                    sendEvent(getReactApplicationContext(), "playbackFinished", null);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    sendEvent(getReactApplicationContext(), "playbackFinished", null);

                }
            });
        }
    }

    //回复播放
    @ReactMethod
    public void playbackResume(final Callback successCallback, final Callback failureCallback) {
        if (mP2PCamera != null) {
            mP2PCamera.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (successCallback != null) {
                        try {
                            successCallback.invoke(RnEventSender.wrapMessage("TY_SUCCESS"));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (failureCallback != null) {
                        try {
                            failureCallback.invoke(RnEventSender.wrapMessage(resultFail));
                        }catch (Exception e) {e.printStackTrace();}

                    }

                }
            });
        }
    }

    //回放状态
    @ReactMethod
    public void isPlaybackStarting(Callback successCallback) {
        // Reports the module's own flag, which playbackStart sets and playbackStop clears.
        if (successCallback != null) {
            successCallback.invoke(isPlaybacking);
        }
    }

    // 按天请求回放时间片数据
    @ReactMethod
    public void requestPlaybackTimeSliceDataByDay(int year,int month,int day,final Callback callback) {

        // Success is handed to parsePlaybackData; failure answers an empty array through the same
        // callback, so JavaScript cannot tell "no records" from an error.
        if (mP2PCamera != null) {
            mP2PCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack(){
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    parsePlaybackData(data,callback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    if (callback != null) {
                        try {
                            callback.invoke(RnEventSender.wrapData(new JSONArray()));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }
    }

    // parsePlaybackDataByDay 分析按天返回的数据
    private void parsePlaybackData(Object result,Callback callback) {

        // The reply is parsed into a RecordInfoBean and its items re-serialized to a JSONArray for
        // the callback. Any exception, including a malformed reply, is caught and printed, and
        // then the callback is not invoked.
        try {
            List<TimePieceBean> backs = JSONObject.parseObject(result.toString(), RecordInfoBean.class).getItems();

            if (backs != null && backs.size() != 0 && mP2PCamera != null) {
                mBackDataDayCache.put(mP2PCamera.getDayKey(), backs);
            }

            if (callback != null) {
                callback.invoke(RnEventSender.wrapData(JSONArray.parseArray(JSON.toJSONString(backs))));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //横竖屏切换
    @ReactMethod
    public void setScreenOrientation(int orientation) {
        // 0 selects portrait and 1 landscape; any other value is ignored.
        if (orientation == 0) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    //按下按钮开始向上PTZ
    @ReactMethod
    public void startPtzUp() {
        // Each start method only begins motion in one direction through the MQTT manager; the
        // module itself does not stop it, stopPtz does.
        if (mMqttCamera != null) {
            mMqttCamera.startPtz(PtzDirection.UP);
        }
    }

    //开始向下PTZ
    @ReactMethod
    public void startPtzDown() {
        if (mMqttCamera != null) {
            mMqttCamera.startPtz(PtzDirection.DOWN);
        }
    }

    //开始向左PTZ
    @ReactMethod
    public void startPtzLeft() {
        if (mMqttCamera != null) {
            mMqttCamera.startPtz(PtzDirection.LEFT);
        }
    }


    //开始向右PTZ
    @ReactMethod
    public void startPtzRight() {

        if (mMqttCamera != null) {
            mMqttCamera.startPtz(PtzDirection.RIGHT);
        }

    }

    //松开按钮结束转动
    @ReactMethod
    public void stopPtz(){
        if (mMqttCamera != null) {
            mMqttCamera.stopPtz();
        }

    }

    // 请求月回放记录
    @ReactMethod
    public void getBackDataByMonth(int year, int month, final Callback successCallback, final Callback failureCallback) {

        if (mP2PCamera != null) {
            mP2PCamera.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (successCallback != null) {

                        // Day strings are sorted ascending and then reversed, giving newest first;
                        // for example ["03","15","07"] becomes ["15","07","03"].
                        List<String> list = JSONObject.parseObject(data, MonthDays.class).getDataDays();
                        Collections.sort(list);
                        Collections.reverse(list);

                        try {
                            successCallback.invoke(Arguments.fromList(list));
                        }catch (Exception e) {e.printStackTrace();}
                        

                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {

                    if (failureCallback != null) {

                        try {
                            // Failure also answers an empty array, through the failure callback.
                            failureCallback.invoke(RnEventSender.wrapData(new JSONArray()));
                        }catch (Exception e) {e.printStackTrace();}

                    }
                }
            });
        }
    }

    // 当前界面集成提示
    @ReactMethod
    public void showTip(final String message) {

        // React Native methods run off the UI thread, so the toast is posted to the activity's UI
        // thread; without a current activity no tip is shown.
        if (getCurrentActivity() != null){
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(getReactApplicationContext(), message);
                }
            });
        }

    }

    // 跳转到 Hybrid 容器
    @ReactMethod
    public void gotoHybridContainer(String url) {
        // The URL is handed to ActivityRouter unchanged, with the application context.
        ActivityRouter.openUrl(AppContextHolder.get(), url);
    }

    //获取请求信息
    @ReactMethod
    public void getCloudRequestInfo(Callback callback) {

        // With an empty device id no callback is invoked; otherwise the map carries the signed-in
        // user's uid and the device's uuid.
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        writableMap.putString("uuid", TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId()).getUuid());
        if (callback != null) {
            try {
                callback.invoke(writableMap);
            }catch (Exception e) {e.printStackTrace();}
        }
    }

    // 跳转更多界面
    @ReactMethod
    public void gotoCameraPanelMore() {

        if (TextUtils.isEmpty(getDevId())){
            return;
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        // A device whose ui prefix before "_" equals PANEL_432 opens the plain panel; otherwise
        // network type 1 opens the panel with mode 2, and any other type opens the plain panel.
        boolean isNew = (deviceBean != null && deviceBean.getUi() != null && TextUtils.equals(deviceBean.getUi().split(UIID_FLAG)[0],PANEL_432));
        if (isNew || NetworkTypeHelper.getNetworkType() != 1) {
            CameraNavigator.openCameraPanel(getCurrentActivity(), getDevId());
        } else {
            CameraNavigator.openCameraPanelWithMode(getCurrentActivity(), getDevId(), 2);
        }

    }

    // 多路跳转方法
    @ReactMethod
    public void gotoMultiCameraPanel() {

        // The P2P session is dropped before the multi-camera screen opens.
        disconnect();
        CameraNavigator.openMultiCamera(AppContextHolder.get(), getDevId(), null);
    }

    //跳转相册
    @ReactMethod
    public void gotoPhotoLibrary() {

        if (TextUtils.isEmpty(getDevId())) {
            return;
        }

        CameraNavigator.openPhotoLibrary(getCurrentActivity(), getDevId());
    }

    @ReactMethod
    public void photos() {

        // Same behavior as gotoPhotoLibrary.
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }

        CameraNavigator.openPhotoLibrary(getCurrentActivity(), getDevId());
    }

    //跳转到告警界面
    @ReactMethod
    public void alarm() {

        if (TextUtils.isEmpty(getDevId())){
            return;
        }

        // Network type 1 opens the alarm panel with mode 2; every other type opens it without a
        // mode.
        if (NetworkTypeHelper.getNetworkType() == 1) {
            CameraNavigator.openAlarmPanelWithMode(getCurrentActivity(), getDevId(), 2);
        } else {
            CameraNavigator.openAlarmPanel(getCurrentActivity(), getDevId());
        }
    }

    @ReactMethod
    public void obtainWifiSignal(Callback callback) {
        // The callback is stored before the query, because the answer arrives later as a
        // WIFI_SIGNAL event handled by parseWifiSignal; with no MQTT manager the callback is still
        // stored but no query is sent.
        mWifiCallback = callback;
        if (mMqttCamera != null) {
            mMqttCamera.queryWifiSignal();
        }
    }

    // 是否支持双向通话
    @ReactMethod
    public void isSupportedTalk(Callback callback) {
        // Same rule as isSupportedSound except that a single capability counts as talk support
        // only when hardwareCapability is 2. Example: count 1 with capability 2 gives true, count
        // 1 with capability 1 gives false.
        if (!TextUtils.isEmpty(getDevId())) {

            if (callback == null) {
                return;
            }

            if (sharedPreferencesUtil == null) {
                sharedPreferencesUtil = new DeviceConfigReader(getCurrentActivity(), getDevId());
            }
            int hardCount = sharedPreferencesUtil.getInt("hardwareCapability_count", -1);
            if (hardCount == 2) {
                callback.invoke(true);
            } else if (hardCount == 1) {
                int capability = sharedPreferencesUtil.getInt("hardwareCapability", -1);
                if (capability == 2){
                    callback.invoke(true);
                }else {
                    callback.invoke(false);
                }
            }else{
                callback.invoke(false);
            }
        }
    }

    // 判断云存储功能是否支持
    @ReactMethod
    public void isSupportedCloudStorage(Callback callback) {
        // Answers the MQTT manager's cloud-storage support; with no manager or no callback nothing
        // is returned.
        if (mMqttCamera != null && callback != null) {
            try {
                callback.invoke(mMqttCamera.isSupportCloudStorage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 是否支持电话
    @ReactMethod
    public void supportedAudioMode(Callback callback) {
        if (!TextUtils.isEmpty(getDevId())) {

            if (callback == null) {
                return;
            }

            if (sharedPreferencesUtil == null) {
                sharedPreferencesUtil = new DeviceConfigReader(getCurrentActivity(), getDevId());
            }

            // Passes the stored callmode value unchanged, -1 when the key is missing.
            int capability = sharedPreferencesUtil.getInt("callmode", -1);
            callback.invoke(capability);
        }
    }

    @ReactMethod
    public void wakeUpDoorBell(){

        // Does nothing without an MQTT manager.
        if (mMqttCamera != null) {
            mMqttCamera.wirelessWake();
        }
    }

    // 获取状态栏高度
    @ReactMethod
    public void getStatusBarHeight(Callback callback) {

        // The status bar height resource id is read by reflection from the platform's internal
        // dimen class, converted from pixels to dp, and returned; any failure only prints, and
        // then no callback is invoked.
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();

            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimens).toString());
            int statusBarHeight = AppContextHolder.get().getResources().getDimensionPixelSize(resourceId);

            callback.invoke(DensityUtil.px2dip(statusBarHeight));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs once when the module is set up. The DeviceConfigReader is built here only when a
     * device id is known. Otherwise the capability queries or initTuyaCamera build it on first
     * use, and later calls reuse that reader.
     */
    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
        mHBusiness = new HBusiness();
        if (sharedPreferencesUtil == null && !TextUtils.isEmpty(getDevId())) {
            sharedPreferencesUtil = new DeviceConfigReader(getCurrentActivity(), getDevId());
        }
        // Needs the HBusiness created above, so these two steps must keep their order.
        TraceStopper.stopTrace(getReactApplicationContext(), mHBusiness, getDevId(), 2,2);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under the TAG string.
        return TAG;
    }

    /**
     * Returns "" when no activity is in front and null when the activity's intent lacks the extra;
     * callers that check with TextUtils.isEmpty treat both the same.
     */
    private String getDevId(){
        if (getCurrentActivity() != null){
            return getCurrentActivity().getIntent().getStringExtra(EXTRA_DEVID);
        } else {
            return "";
        }
    }

    // 基础监听器
    private OnP2PCameraListener p2PCameraListener = new OnP2PCameraListener(){

        @Override
        public void receiveFrameDataForMediaCodec(int sessionId, byte[] frameInfo, int length, int frameRate, byte[] buf_h265, boolean keyFrame, int codecId) {

        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int errorCode) {
            // A session status change is reported with the error code and this module's identity
            // hash, then the request guard is cleared and the P2P session dropped, so a later
            // connect is not blocked by the guard.
            EventReporter.report(getDevId(), CameraEventMessage.EventType.SESSION, CameraEventMessage.EventSubType.START,
                    String.valueOf(errorCode), "connect failure", System.identityHashCode(TYRCTCameraManager.this));
            if (mP2PCamera != null) {
                isRequesting = false;
                mP2PCamera.disconnect(null);
            }

        }

        // Belongs to the single listener instance held by this module, so the silent first-frame
        // snapshot happens at most once per module instance.
        private boolean isDefaultSnap = true;

        @Override
        public void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int len, int identity, long cloudstorage, long bps, long ts, Object camera) {
            // Only P2P frames trigger the silent snapshot; cloud frames skip it.
            if (!isCloud) {
                if (mP2PCamera != null && getDevId() != null && isDefaultSnap ) {
                    CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
                    boolean permission = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permission = permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (permission) {
                        String filePath = CachePaths.getSilentSnapshotPath(getDevId());
                        mP2PCamera.snapshotSilence(filePath, "tuya_camera");
                    }
                    // Cleared whether or not the permission allowed the snapshot, so a denied
                    // permission is not retried on later frames.
                    isDefaultSnap = false;
                }
            }
            // Every frame, cloud or P2P, reports its cloudstorage value as a CLOUD_VIDEO event.
            EventReporter.report(getDevId(), CameraEventMessage.EventType.CLOUD_VIDEO, CameraEventMessage.EventSubType.VIDEO_INFO, cloudstorage, System.identityHashCode(TYRCTCameraManager.this));
        }

        @Override
        public void onReceiveAudioBufferData(int i, int audioType, int volumn, long handle, long nCodecType, long nEncryptType) {

        }
    };

    /**
     * Double-checked creation on the volatile field, so concurrent callers build one manager.
     * register runs inside the lock whenever the outer check found null, including when another
     * thread created the manager in between.
     */
    private ITuyaMqttCameraDeviceManager getMqttManager() {
        if (mMqttCamera == null) {
            synchronized (this) {
                if (mMqttCamera == null) {
                    mMqttCamera = new CameraDeviceManager(getDevId(), this);
                }
                CameraControl.getInstance().register(mMqttCamera);
            }
        }
        return mMqttCamera;
    }

    /**
     * Same pattern as getMqttManager; sdkProvider must already be set for the factory to pick the
     * right implementation.
     */
    private ITuyaSmartCameraP2P getP2PCamera() {

        if (mP2PCamera == null) {
            synchronized (this) {
                if (mP2PCamera == null) {
                    mP2PCamera = TuyaSmartCameraP2PFactory.createCameraP2P(sdkProvider, getDevId());
                }
                CameraControl.getInstance().register(mP2PCamera);
            }
        }
        return mP2PCamera;
    }

    private void initTuyaCamera() {

        // Without a device bean for the current id, the current activity is finished and nothing
        // is created.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDevId());
        if (deviceBean == null) {
            ActivityStack.finishCurrent();
            return;
        }

        sdkProvider = CameraConstant.getsdkProvider(deviceBean.getSkills());
        // Provider 1 is refused below Android 5.0: a toast is shown and the activity finished
        // before any camera object exists.
        if (sdkProvider == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showMessage(getCurrentActivity(), R.string.ipc_tutk_not_support);
            ActivityStack.finishCurrent();
            return;
        }

        getP2PCamera();
        getMqttManager();
        // The cloud camera is taken from CameraControl rather than created here, and both cameras
        // get the same listener.
        mCloudCamera = CameraControl.getInstance().getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
        }
        if (mP2PCamera != null) {
            mP2PCamera.registorOnP2PCameraListener(p2PCameraListener);
        }

        // 请求云服务信息
        Business.ResultListener<CameraInfoBean> resultListener = new Business.ResultListener<CameraInfoBean>() {

            public void onFailure(BusinessResponse bizResponse, CameraInfoBean result, String apiName) {

            }

            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean result, String apiName) {
                // The result is stored and saved only if a device id is still available when the
                // reply arrives.
                if (!TextUtils.isEmpty(getDevId())){
                    mCameraInfoBean = result;
                    DeviceConfigReader.saveCameraInfo(getDevId(), JSONObject.toJSONString(result));
                }
            }
        };

        // 请求摄像头的相关信息
        requestCameraInfo(resultListener);

        if (sharedPreferencesUtil == null) {
            sharedPreferencesUtil = new DeviceConfigReader(getCurrentActivity(), getDevId());
        }
        // Once true is stored the AP request is skipped on later inits; a stored false, or no
        // value yet, requests again each time.
        if (sharedPreferencesUtil != null && !sharedPreferencesUtil.getBoolean("mode_ap_support", false)) {
            // 请求ap配置
            requestApBusiness();
        }
    }

    // 获取ap配置
    private void requestApBusiness() {
        // The ApBusiness created here is also kept in the apBusiness field so onHostDestroy can
        // release it.
        ApBusiness business = new ApBusiness();
        // Keeping the reference lets onHostDestroy release it.
        apBusiness = business;

        Business.ResultListener<JSONObject> resultListener = new Business.ResultListener<JSONObject>() {

            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {

            }

            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                boolean isSupport = false;
                if (result != null) {
                    // A null result leaves support as false; otherwise the businessResult value is
                    // stored.
                    isSupport = result.getBoolean("businessResult");
                }
                if (sharedPreferencesUtil != null) {
                    sharedPreferencesUtil.putBoolean("mode_ap_support", isSupport);
                }
            }
        };

        // 请求ap配置
        business.request(getDevId(), resultListener);
    }

    /**
     * Only 2 is passed through; every other code becomes 1, for example 0 gives 1.
     */
    private int getTheme(int themeCode) {
        return themeCode == 2 ? 2 : 1;
    }

    // 转换开关静音状态
    // 将boolean 型静音参数转换为硬件协议参数
    private int transformMute(boolean mute){
        // Maps the JS boolean to the 1/0 mute value the SDK expects; isMuting reads 1 back as
        // silent.
        return (mute?1:0);
    }


    @Override
    public void onHostResume() {

        // Registration is paired with the unregister in onHostPause; the listener is then
        // re-attached to the camera that matches the current mode.
        AudioModeManager.register(AppContextHolder.get(), afChangeListener);

        // 重新注册监听
        if (isCloud) {
            if (mCloudCamera != null) {
                mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            }
        } else {
            if (mP2PCamera != null) {
                mP2PCamera.registorOnP2PCameraListener(p2PCameraListener);
            }
        }

        if (getCurrentActivity() != null){

            // Null means the extra has not been read yet. It is read from the first activity
            // that resumes, and kept until onHostDestroy.
            if (mIsNeedInitial == null){
                mIsNeedInitial = getCurrentActivity().getIntent().getBooleanExtra(NEED_CAMERA,false);
            }

            AudioModeManager.register(AppContextHolder.get(),afChangeListener);
            // The event bus is registered before initTuyaCamera so that events raised during
            // initialization reach onEventMainThread. mIsInitial makes this run once per host,
            // until onHostDestroy.
            if (mIsNeedInitial && !mIsInitial) {
                TuyaSmartSdk.getEventBus().register(this);
                initTuyaCamera();
                mIsInitial = true;
            }

        }

    }

    @Override
    public void onHostPause() {
        AudioModeManager.unregister(AppContextHolder.get(), afChangeListener);
    }

    @Override
    public void onHostDestroy() {

        // Unregistering is done only when onHostResume registered, which mIsInitial records.
        if (mIsInitial){
            TuyaSmartSdk.getEventBus().unregister(this);
        }

        // Pending business requests are released before the camera objects they may report to.
        if (mCameraBusiness != null) {
            mCameraBusiness.onDestroy();
            mCameraBusiness = null;
        }

        if (apBusiness != null) {
            apBusiness.onDestroy();
            apBusiness = null;
        }

        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }

        // The P2P camera is fully torn down and nulled, so getP2PCamera builds a new one after the
        // next initialization.
        if (mP2PCamera != null) {
            mP2PCamera.removeOnP2PCameraListener();
            mP2PCamera.disconnect(null);
            mP2PCamera.destroyP2P();
            mP2PCamera = null;
        }

        if (mMqttCamera != null) {
            mMqttCamera.release();
            mMqttCamera = null;
        }
        isRequesting = false;
        mIsInitial = false;
        // Resetting these makes the next resume re-read the needCamera extra and run
        // initTuyaCamera again.
        mIsNeedInitial = null;
        sharedPreferencesUtil = null;
        // The shared camera registry is released last, after the objects registered in it have
        // been torn down.
        CameraControl.getInstance().release();
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        CheckPermissionUtils permissionUtil = new CheckPermissionUtils(getCurrentActivity());
        // Code 10 is the storage request and 11 the microphone request; only denials produce a
        // toast. Returning true tells React Native the listener can be removed.
        if (requestCode == 10) {
            if (!permissionUtil.isGranted(permissions, grantResults)) {
                ToastUtils.showError(getCurrentActivity(), R.string.pps_not_storage);
            }
        }else if (requestCode == 11) {
            if (!permissionUtil.isGranted(permissions, grantResults)) {
                ToastUtils.showError(getCurrentActivity(), R.string.pps_not_recording);
            }
        }

        return true;
    }


    /**
     * Receives CameraEventMessage posts through the SDK event bus registered in onHostResume;
     * events other than the four handled types are ignored.
     */
    public void onEventMainThread(CameraEventMessage event) {
        L.d(TAG, event.toString());
        switch (event.getEventType()) {
            case WIFI_SIGNAL:
                parseWifiSignal(event);
                break;

            case SESSION:
                // A SESSION event reaches JavaScript as sessionDidDisconnected with no payload.
                sendEvent(getReactApplicationContext(), "sessionDidDisconnected", null);
                break;

            case CLOUD_VIDEO:
                WritableMap map = Arguments.createMap();
                // The event value is sent as a string under "timestamp".
                map.putString("timestamp", String.valueOf(event.getValue()));
                sendEvent(getReactApplicationContext(), "video_timestamp", map);
                break;

            //连接ap
            case IPC_AP_WIFI_CONNECT_SUCCESS:
                // A successful AP Wi-Fi connection drops the current P2P session.
                disconnect();
                break;

            default:
                break;
        }
    }

    /**
     * Received through the same event bus registration; the foreground state is forwarded as
     * enterPhoneBackground with an isForeground flag.
     */
    public void onEvent(ForeGroundStatusModel model) {
        L.d(TAG, "APP is foreground " + model.isForeground());
        WritableMap eventMap = Arguments.createMap();
        eventMap.putBoolean("isForeground", model.isForeground());
        sendEvent(getReactApplicationContext(), "enterPhoneBackground", eventMap);
    }

    private void parseWifiSignal(CameraEventMessage event) {
        // Status 1 answers the signal value as a string and status 2 answers the number 0; each
        // clears the stored callback so it is used once. Other statuses leave the callback
        // pending.
        switch (event.getSignalStatus()) {

            case 1:
                String signal = String.valueOf(event.getValue());
                if (mWifiCallback != null) {
                    try {
                        mWifiCallback.invoke(signal);
                    }catch (Exception e) {e.printStackTrace();}
                    mWifiCallback = null;
                }
                break;

            case 2:
                if (mWifiCallback != null) {
                    try {
                        mWifiCallback.invoke(0);
                    }catch (Exception e) {e.printStackTrace();}
                    mWifiCallback = null;
                }
                break;
        }

    }

    // 跳转业务播放器
    @ReactMethod
    public void gotoMediaPlayer(ReadableMap readableMap) {
        if (readableMap == null) {
            return;
        }

        // The cast assumes the native map implementation React Native passes to modules.
        HashMap<String, Object> params = ((ReadableNativeMap) readableMap).toHashMap();

        try {

            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", getDevId());
            bundle.putBoolean("message_obj",true);
            // Values are cast to String; a number sent from JavaScript makes the cast throw, which
            // is caught below, so nothing opens and only a log line is written.
            bundle.putString("message_media_id", (String) params.get("msgId"));
            bundle.putString("message_media_url", (String) params.get("mediaUrl"));
            bundle.putString("message_media_scheme", "https");
            bundle.putString("message_media_title", (String) params.get("msgTitle"));
            String msgTime = (String) params.get("msgTime");
            if (!TextUtils.isEmpty(msgTime)) {
                bundle.putLong("message_media_date", Long.parseLong(msgTime));
            }

            // The photo panel is the default; type 0 selects the video panel and type 1 the audio
            // panel. Example: type "0" gives camera_video_panel with message_media_type 0.
            String fullUrl = "camera_photo_panel";
            String pType = (String) params.get("type");
            if (!TextUtils.isEmpty(pType)) {
                int type = Integer.parseInt(pType);
                // content type
                bundle.putInt("message_media_type", type);
                if (type == 0) {
                    fullUrl = "camera_video_panel";
                } else if (type == 1) {
                    fullUrl = "camera_audio_panel";
                }
            }
            ActivityRouter.open(new CameraPlaybackRequest(AppContextHolder.get(), fullUrl).withExtras(bundle));

        } catch (Exception e) {
            L.d(TAG, "params parse error");
        }
    }

    // 网络类型
    @ReactMethod
    public void isMobileDataNetworkType(Callback successCallback){
        // The callback is invoked without a null check.
        successCallback.invoke(NetworkUtil.isMobile(AppContextHolder.get()));
    }

    /**
     * Events go through React Native's device event emitter; with a null context the event is
     * logged and dropped.
     */
    private void sendEvent(ReactContext reactContext, String event, WritableMap params) {
        if (reactContext == null){
            L.i("TYRCTCameraManager", "reactContext==null");
            return;
        }
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(event, params);
    }

}
