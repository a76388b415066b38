/*
 * Wraps one device's shared ICameraP2P and adds the connection setup that comes before any media
 * call. connect() picks one of two routes. When the device is locally online and its cached camera
 * info allows it, it builds a LAN config from the cache. Otherwise it asks the server for a
 * session. Both routes run processCameraInfo, then createDeviceIPC, then connectIPC. Camera info
 * with p2pPolicy 1 is cached through DeviceConfigReader, along with per-device audio and clarity
 * settings. The two-argument constructor must supply a devId, because every other method forwards
 * to mCameraP2P only when it is non-null.
 */
package com.tuya.smart.camera.middleware.p2p;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnP2PCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.camerasdk.typlayer.callback.ProgressCallBack;
import com.tuya.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.tuya.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.tuya.smart.camera.ipccamerasdk.business.CameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.business.ICameraBusiness;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.PanoramicClarityHandler;
import unnamed.CachePaths;
import unnamed.DeviceConfigReader;
import unnamed.TrackEventReporter;

/**
 * Wraps an {@link ICameraP2P} for a single device.
 *
 * @see ICameraP2P
 */

public class TuyaSmartCameraP2P implements ITuyaSmartCameraP2P<Object> {
    public static final String TAG = "TuyaSmartCameraP2P";
    /**
     * Instance from CameraP2pManager keyed by sdkProvider and devId. It stays null after the
     * no-arg constructor or an empty devId, and then the forwarding methods do nothing, connect
     * returns, and getters fall back to defaults.
     */
    public ICameraP2P mCameraP2P;
    /**
     * Issues the server requests for camera info and session init. requestCameraInfo recreates it
     * when null, while requestCameraSessionInit and requestCameraConfig call it directly.
     */
    public ICameraBusiness mCameraBusiness;
    /**
     * Counts LAN connect retries already taken so the LAN wrapper retries at most once. It is
     * reset to 0 when that wrapper finally reports a failure and on every disconnect.
     */
    public int connectCount = 0;
    /**
     * Normalized through CachePaths.toSdkProvider. It is the lookup key for the manager and picks
     * the SDK_PROVIDER_V1 branch in processCameraInfo; the no-arg constructor leaves it at 0.
     */
    public int sdkProvider;
    public String devId;

    /**
     * Leaves devId and mCameraP2P null, so only requestCameraInfo is usable on an instance built
     * this way.
     */
    public TuyaSmartCameraP2P() {
        mCameraBusiness = new CameraBusiness();
    }

    public TuyaSmartCameraP2P(int sdkProvider, String devId) {
        // The provider must be normalized before setDevId runs, since setDevId passes it to the
        // manager to pick the instance.
        this.sdkProvider = CachePaths.toSdkProvider(sdkProvider);
        mCameraBusiness = new CameraBusiness();
        // A null or empty devId skips the manager lookup entirely, leaving mCameraP2P null.
        if (!TextUtils.isEmpty(devId)) {
            setDevId(devId);
        }
    }

    /**
     * Plain connect with no retry, used for every non-LAN config, including V1 configs and those
     * built from a server session.
     */
    private void connectIPC(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.connect(operationDelegateCallBack);
        }
    }

    /**
     * LAN connect that passes success straight through but turns the first failure into a server
     * session request instead of reporting it.
     */
    private void connectIPC(final OperationDelegateCallBack operationDelegateCallBack, final String devId) {
        if (mCameraP2P != null) {
            mCameraP2P.connect(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    operationDelegateCallBack.onSuccess(sessionId, requestId, data);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    // retry once by requesting a fresh session before reporting the failure
                    if (connectCount < 1) {
                        // Trace: the first failure moves the count from 0 to 1 and calls
                        // requestCameraSessionInit. That builds a non-LAN config, so its connect
                        // goes through the plain overload and cannot reach this branch again. A
                        // later LAN failure that finds the count at 1 resets it and reports the
                        // error.
                        connectCount++;
                        requestCameraSessionInit(devId, operationDelegateCallBack);
                    } else {
                        connectCount = 0;
                        operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                    }
                }

            });
        }


    }

    /**
     * Creates the device from the config and connects only after creation succeeds. Only LAN
     * configs take the retrying connect path; a creation failure goes straight to the caller.
     */
    private void createDeviceIPC(final OperationDelegateCallBack operationDelegateCallBack, final ConfigCameraBean configCameraBean) {
        if (mCameraP2P != null) {
            mCameraP2P.createDevice(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    // isLan is true only for configs built from the cached info in connect(); the
                    // V1 branch and server sessions always set it false.
                    if (configCameraBean.isLan()) {
                        connectIPC(operationDelegateCallBack, configCameraBean.getDevId());
                    } else {
                        connectIPC(operationDelegateCallBack);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (operationDelegateCallBack != null) {
                        operationDelegateCallBack.onFailure(sessionId, requestId, errCode);
                    }

                }
            }, configCameraBean);
        }

    }

    /**
     * Returns true only when cached info exists and parses, the device is known and locally
     * online, and p2pPolicy is 1. Any parse exception yields false.
     */
    private boolean isLocalP2P(String devId) {
        String cameraInfo = DeviceConfigReader.readCameraInfo(devId);
        if (TextUtils.isEmpty(cameraInfo)) {
            return false;
        }
        try {
            CameraInfoBean cameraInfoBean = JSONObject.parseObject(cameraInfo, CameraInfoBean.class);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            return deviceBean != null && deviceBean.getIsLocalOnline() && cameraInfoBean != null && cameraInfoBean.getP2pPolicy() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Turns camera info into a ConfigCameraBean and starts createDeviceIPC. It persists the
     * per-device audio and clarity settings first, and returns early when TuyaHomeSdk has no
     * DeviceBean for devId.
     */
    private void processCameraInfo(String devId, String clientTraceId, CameraInfoBean cameraInfoBean, boolean isLan, OperationDelegateCallBack operationDelegateCallBack) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        setLocalCallMode(devId, cameraInfoBean);
        // V1 requires a p2pId and always builds a non-LAN config with type 1, ignoring the isLan
        // argument and the reported specified type.
        if (sdkProvider == CameraConstant.SDK_PROVIDER_V1) {
            if (cameraInfoBean.getP2pId() != null) {
                ConfigCameraBean configCameraBean = new ConfigCameraBean();
                configCameraBean.setP2pId(cameraInfoBean.getP2pId());
                configCameraBean.setLocalKey(deviceBean.getLocalKey());
                configCameraBean.setPassword(cameraInfoBean.getPassword());
                int p2pSpecifiedType = 1;
                configCameraBean.setP2pType(p2pSpecifiedType);
                configCameraBean.setLan(false);
                createDeviceIPC(operationDelegateCallBack, configCameraBean);
            } else if (operationDelegateCallBack != null) {
                // Missing P2P data is reported as error -10001 with session and request ids of 0,
                // the same code used when session init fails.
                operationDelegateCallBack.onFailure(0, 0, -10001);
            }
        } else if (cameraInfoBean.getP2pConfig() != null) {
            ConfigCameraBean configCameraBean = new ConfigCameraBean();
            int p2pSpecifiedType = cameraInfoBean.getP2pSpecifiedType();
            configCameraBean.setP2pType(p2pSpecifiedType);
            // Type 4 takes the P2P id from getId and a token from the config string. Type 2 takes
            // the first comma-separated p2pId, e.g. "a,b" gives "a", and an init string of initStr
            // + ":" + p2pKey. Any other type sets only the type.
            if (p2pSpecifiedType == 4) {
                configCameraBean.setP2pId(cameraInfoBean.getId());
                if (cameraInfoBean.getP2pConfig() != null) {
                    configCameraBean.setToken(cameraInfoBean.getP2PConfigStr());
                }
            } else if (p2pSpecifiedType == 2) {
                if (cameraInfoBean.getP2pId() != null) {
                    configCameraBean.setP2pId(cameraInfoBean.getP2pId().split(",")[0]);
                }
                configCameraBean.setInitString(cameraInfoBean.getP2pConfig().getInitStr() + ":" + cameraInfoBean.getP2pConfig().getP2pKey());
            }

            // The local id is filled only when a user is logged in; otherwise it stays unset.
            if (TuyaHomeSdk.getUserInstance().getUser() != null) {
                configCameraBean.setLocalId(TuyaHomeSdk.getUserInstance().getUser().getUid());
            }
            // true when called from the cached route in connect(), false from
            // requestCameraSessionInit; this flag later decides whether the retrying connect is
            // used.
            configCameraBean.setLan(isLan);
            configCameraBean.setLocalKey(deviceBean.getLocalKey());
            configCameraBean.setPassword(cameraInfoBean.getPassword());
            configCameraBean.setDevId(devId);
            configCameraBean.setClientTraceId(clientTraceId);
            createDeviceIPC(operationDelegateCallBack, configCameraBean);
        } else if (operationDelegateCallBack != null) {
            operationDelegateCallBack.onFailure(0, 0, -10001);
        }
    }

    /**
     * Parses panoramicInfo as a JSON array and hands each SD or HD entry's param to
     * PanoramicClarityHandler. Other clarity values are skipped, and an empty or null string does
     * nothing.
     */
    private void processPanoramicInfo(CameraInfoBean cameraInfoBean) {
        String panoramicInfo = cameraInfoBean.getPanoramicInfo();
        if (!TextUtils.isEmpty(panoramicInfo)) {
            List<CameraInfoBean.FishEyeClarity> clarityList = JSONArray.parseArray(panoramicInfo, CameraInfoBean.FishEyeClarity.class);
            for (CameraInfoBean.FishEyeClarity item : clarityList) {
                String clarity = item.getClarity();
                if (clarity.equals("SD")) {
                    PanoramicClarityHandler.applySd(item.getParam());
                } else if (clarity.equals("HD")) {
                    PanoramicClarityHandler.applyHd(item.getParam());
                }

            }
        }
    }

    /**
     * Refreshes the cache in the background after a local connect has already started, so its
     * result never reaches the connect callback. A failed request only reports -1 and leaves the
     * old cache as it is.
     */
    private void requestCameraConfig(final String devId) {
        String clientTraceId = TrackEventReporter.createTraceId(devId);
        mCameraBusiness.requestCameraInfo(devId, clientTraceId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean bizResult, String apiName) {
                TrackEventReporter.report(-1, "getConfig");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String apiName) {
                String cameraInfo = null;
                if (cameraInfoBean != null) {
                    // Only policy 1 info is serialized. Anything else saves null, so the next
                    // connect skips the local route and asks the server for a session.
                    if (cameraInfoBean.getP2pPolicy() == 1) {
                        cameraInfo = JSONObject.toJSONString(cameraInfoBean);
                    }
                }
                DeviceConfigReader.saveCameraInfo(devId, cameraInfo);
                TrackEventReporter.report(0, "getConfig");
            }
        });
    }

    /**
     * Stores the id, fetches the shared instance for this provider and device, and bumps the
     * manager's counter for devId.
     */
    private void setDevId(String devId) {
        this.devId = devId;
        mCameraP2P = CameraP2pManager.getInstance().get(sdkProvider, devId);
        CameraP2pManager.getInstance().increase(devId);
    }

    /**
     * Copies audio, clarity, video count and storage values from camera info into per-device
     * settings. A stored "callmode" of -1 marks the audio values as not yet recorded.
     */
    private void setLocalCallMode(String devId, CameraInfoBean cameraInfoBean) {
        if (cameraInfoBean == null) {
            return;
        }

        Integer callModeCount = -1;
        Integer hardwareCapabilityCount = -1;
        Integer callMode = -1;
        Integer hardwareCapability = -1;
        DeviceConfigReader deviceConfigReader = new DeviceConfigReader(AppContextHolder.getContext(), devId);
        // The audio attributes are written only while "callmode" is unset. Trace: a callMode list
        // [1, 2] stores callmode 1 and callmode_count 2. An empty list stores -1 again, so the
        // next call recomputes it.
        int playbackTwoWayAudio = deviceConfigReader.getInt("callmode", -1);
        if (playbackTwoWayAudio == -1 && cameraInfoBean.getAudioAttributes() != null && cameraInfoBean.getAudioAttributes().getCallMode() != null) {
            if (cameraInfoBean.getAudioAttributes().getCallMode().size() > 0) {
                // The first list element is kept as the value and the list size as the count. A
                // list that is missing or empty leaves both at -1.
                callMode = (Integer) cameraInfoBean.getAudioAttributes().getCallMode().get(0);
                callModeCount = cameraInfoBean.getAudioAttributes().getCallMode().size();
            }
            if (cameraInfoBean.getAudioAttributes().getHardwareCapability() != null && cameraInfoBean.getAudioAttributes().getHardwareCapability().size() > 0) {
                hardwareCapability = (Integer) cameraInfoBean.getAudioAttributes().getHardwareCapability().get(0);
                hardwareCapabilityCount = cameraInfoBean.getAudioAttributes().getHardwareCapability().size();

            }
            deviceConfigReader.putInt("callmode", callMode);
            deviceConfigReader.putInt("callmode_count", callModeCount);
            deviceConfigReader.putInt("hardwareCapability", hardwareCapability);
            deviceConfigReader.putInt("hardwareCapability_count", hardwareCapabilityCount);
        }

        // Clarity is seeded only once, from getVedioClarity, and later calls keep the stored
        // value. video_num and localStorage below are overwritten on every call.
        int soundEffect = deviceConfigReader.getInt("camera_video_clarity", -1);
        if (soundEffect == -1) {
            soundEffect = cameraInfoBean.getVedioClarity();
            deviceConfigReader.putInt("camera_video_clarity", soundEffect);
        }

        deviceConfigReader.putInt("video_num", cameraInfoBean.getVideoNum());
        deviceConfigReader.putInt("localStorage", cameraInfoBean.getLocalStorage());
    }

    @Override
    public void connect(String devId, OperationDelegateCallBack operationDelegateCallBack) {
        // Same as the three-argument form with isLocalCall false, so the local route then needs
        // cached p2pPolicy 1.
        connect(devId, false, operationDelegateCallBack);
    }

    @Override
    public void connect(String devId, boolean isLocalCall, OperationDelegateCallBack operationDelegateCallBack) {
        L.i(TAG, "CameraP2P illegal: " + (mCameraP2P == null) + ", devId illegal: " + (TextUtils.isEmpty(devId)));
        // Only null is rejected here; an empty devId carries on to the device lookup and the
        // session request.
        if (mCameraP2P == null || devId == null) {
            return;
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // The local route needs a locally online device plus cached info that parses to non-null,
        // with either p2pPolicy 1 or isLocalCall true. The early return keeps the server session
        // request from also running.
        if (deviceBean != null && deviceBean.getIsLocalOnline()) {
            String cameraInfo = DeviceConfigReader.readCameraInfo(devId);
            try {
                // A null cache or bad JSON either yields null or throws into the catch below. Both
                // cases fall through to requestCameraSessionInit.
                CameraInfoBean cameraInfoBean = JSONObject.parseObject(cameraInfo, CameraInfoBean.class);
                if (cameraInfoBean != null) {
                    if (cameraInfoBean.getP2pPolicy() == 1 || isLocalCall) {
                        L.i(TAG, "isLocalOnline");
                        String clientTraceId = TrackEventReporter.createTraceId(devId);
                        processCameraInfo(devId, clientTraceId, cameraInfoBean, true, operationDelegateCallBack);
                        processPanoramicInfo(cameraInfoBean);
                        // Runs after the LAN connect has started, so a changed policy only affects
                        // later connects.
                        requestCameraConfig(devId);
                        return;
                    }
                }
            } catch (Exception e) {
                //ignore
            }

        }
        // Reached when the device is offline locally, not known to TuyaHomeSdk, or has no usable
        // cached info.
        requestCameraSessionInit(devId, operationDelegateCallBack);
    }

    @Override
    public void connectPlayback() {
        if (mCameraP2P != null) {
            mCameraP2P.connectPlayback();
        }
    }

    @Override
    public void deletePlaybackDataByDay(String day,  OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack finishCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.deletePlaybackDataByDay(day, operationDelegateCallBack, finishCallBack);
        }
    }

    @Override
    public void destroyCameraBusiness() {
        if (mCameraBusiness != null) {
            mCameraBusiness.destroy();
        }
    }

    @Override
    public void destroyP2P() {
        if (mCameraP2P != null) {
            mCameraP2P.destroyP2P();
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.disconnect(operationDelegateCallBack);
        }
        // Reset even when no instance exists, so the next LAN connect gets its one retry again.
        connectCount = 0;
    }

    @Override
    public void generateCameraView(Object view) {
        if (mCameraP2P != null) {
            mCameraP2P.generateCameraView(view);
        }
    }

    @Override
    public String getDayKey() {
        if (mCameraP2P != null) {
            return mCameraP2P.getDayKey();
        }
        // An empty string stands for "no key" when there is no instance; the same applies to
        // getMonthKey below.
        return "";
    }

    @Override
    public String getMonthKey() {
        if (mCameraP2P != null) {
            return mCameraP2P.getMonthKey();
        }
        return "";
    }

    @Override
    public int getMute(ICameraP2P.PLAYMODE playmode) {
        if (mCameraP2P != null) {
            return mCameraP2P.getMute(playmode);
        }
        // Without an instance, mute state is reported as 1.
        return 1;
    }

    @Override
    public double getVideoBitRateKbps() {
        if (mCameraP2P != null) {
            return mCameraP2P.getVideoBitRateKbps();
        }
        // Reports a bit rate of 0 when there is no instance.
        return 0;
    }

    @Override
    public void getVideoClarity(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.getVideoClarity(operationDelegateCallBack);
        }
    }

    @Override
    public boolean isConnecting() {
        if (mCameraP2P != null) {
            return mCameraP2P.isConnecting();
        }
        return false;
    }

    @Override
    public boolean isRecording() {
        if (mCameraP2P != null) {
            return mCameraP2P.isRecording();
        }
        return false;
    }

    @Override
    public boolean isTalking() {
        if (mCameraP2P != null) {
            return mCameraP2P.isTalking();
        }
        return false;
    }

    @Override
    public void pausePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.pausePlayBack(operationDelegateCallBack);
        }
    }

    @Override
    public void pausePlayBackDownload(OperationDelegateCallBack voiceTalkOperationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.pausePlayBackDownload(voiceTalkOperationDelegateCallBack);
        }
    }

    @Override
    public void queryRecordDaysByMonth(int month, int year, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.queryRecordDaysByMonth(month, year, operationDelegateCallBack);
        }
    }

    @Override
    public void queryRecordTimeSliceByDay(int day, int month, int year, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.queryRecordTimeSliceByDay(day, month, year, operationDelegateCallBack);
        }
    }

    @Override
    public void registorOnP2PCameraListener(OnP2PCameraListener onP2PCameraListener) {
        // A null listener is ignored rather than passed down to the instance.
        if (mCameraP2P != null && onP2PCameraListener != null) {
            mCameraP2P.registorOnP2PCameraListener(onP2PCameraListener);
        }
    }

    @Override
    public void removeOnP2PCameraListener() {
        if (mCameraP2P != null) {
            mCameraP2P.removeOnP2PCameraListener();
        }
    }

    /**
     * Builds a ConfigCameraBean for the caller from server camera info without creating,
     * connecting or caching anything. Calls with an empty devId or a null callback return at once.
     */
    @Override
    public void requestCameraInfo(String devId, final ICameraConfig callback) {

        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (callback == null) {
            return;
        }

        if (mCameraBusiness == null) {
            mCameraBusiness = new CameraBusiness();
        }
        mCameraBusiness.requestCameraInfo(devId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String apiName) {
                callback.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String apiName) {
                // A successful response without a body is turned into a failure with a null
                // result.
                if (cameraInfoBean == null) {
                    callback.onFailure(bizResponse, null, apiName);
                    return;
                }
                ConfigCameraBean configCameraBean = new ConfigCameraBean();
                int p2pSpecifiedType = cameraInfoBean.getP2pSpecifiedType();
                configCameraBean.setP2pType(p2pSpecifiedType);
                // Mirrors processCameraInfo's type handling, but guards the type 2 init string
                // against a missing p2pConfig. Type 1 keeps the whole p2pId, commas included.
                if (2 == p2pSpecifiedType) {
                    if (cameraInfoBean.getP2pId() != null) {
                        configCameraBean.setP2pId(cameraInfoBean.getP2pId().split(",")[0]);
                    }
                    if (cameraInfoBean.getP2pConfig() != null) {
                        configCameraBean.setInitString(cameraInfoBean.getP2pConfig().getInitStr() + ":" + cameraInfoBean.getP2pConfig().getP2pKey());
                    }
                } else if (4 == p2pSpecifiedType) {
                    configCameraBean.setP2pId(cameraInfoBean.getId());
                    if (cameraInfoBean.getP2pConfig() != null) {
                        configCameraBean.setToken(cameraInfoBean.getP2PConfigStr());
                    }
                } else if (1 == p2pSpecifiedType) {
                    if (cameraInfoBean.getP2pId() != null) {
                        configCameraBean.setP2pId(cameraInfoBean.getP2pId());
                    }
                    configCameraBean.setLan(false);
                }

                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean == null) {
                    return;
                }
                configCameraBean.setDevId(devId);
                configCameraBean.setLocalKey(deviceBean.getLocalKey());
                // The local id is filled only when a user is logged in, as in processCameraInfo.
                if (TuyaHomeSdk.getUserInstance().getUser() != null) {
                    configCameraBean.setLocalId(TuyaHomeSdk.getUserInstance().getUser().getUid());
                }
                configCameraBean.setPassword(cameraInfoBean.getPassword());
                callback.onSuccess(bizResponse, configCameraBean, apiName);
            }


        });
    }

    /**
     * Asks the server for a session, then caches policy 1 info (or clears the cache) and builds a
     * non-LAN config through processCameraInfo. It is used by connect's fallback and by the
     * one-time LAN retry.
     */
    public void requestCameraSessionInit(String devId, final OperationDelegateCallBack operationDelegateCallBack) {
        final String clientTraceId = TrackEventReporter.createTraceId(devId);
        mCameraBusiness.requestCameraSessionInit(devId, clientTraceId, new Business.ResultListener<CameraInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String apiName) {
                L.e(TAG, "requestCameraSessionInit onFailure");
                if (operationDelegateCallBack != null) {
                    // Session failure reaches the caller as -10001, and then a -1 getConfig event
                    // is reported.
                    operationDelegateCallBack.onFailure(0, 0, -10001);
                }
                TrackEventReporter.report(-1, "getConfig");
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CameraInfoBean cameraInfoBean, String apiName) {
                if (cameraInfoBean == null) {
                    return;
                }
                String cameraInfo = null;
                if (cameraInfoBean.getP2pPolicy() == 1) {
                    cameraInfo = JSONObject.toJSONString(cameraInfoBean);
                }
                // Saving before processCameraInfo means the next connect already sees the new
                // policy, and saving null clears a stale local route.
                DeviceConfigReader.saveCameraInfo(devId, cameraInfo);
                processCameraInfo(devId, clientTraceId, cameraInfoBean, false, operationDelegateCallBack);
                processPanoramicInfo(cameraInfoBean);

                TrackEventReporter.report(0, "getConfig");
            }
        });
    }

    @Override
    public void resumePlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.resumePlayBack(operationDelegateCallBack);
        }
    }

    @Override
    public void resumePlayBackDownload(OperationDelegateCallBack voiceTalkOperationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.resumePlayBackDownload(voiceTalkOperationDelegateCallBack);
        }
    }

    @Override
    public void setMute(ICameraP2P.PLAYMODE playmode, int mute, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.setMute(playmode, mute, operationDelegateCallBack);
        }
    }

    @Override
    public void setPlayBackSpeed(int speed, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.setPlayBackSpeed(speed, operationDelegateCallBack);
        }
    }

    @Override
    public void setRecordMute(ICameraP2P.PLAYMODE playmode) {
        if (mCameraP2P != null) {
            mCameraP2P.setRecordMute(playmode);
        }
    }

    @Override
    public void setVideoClarity(int definition, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.setVideoClarity(definition, operationDelegateCallBack);
        }
    }

    @Override
    public void snapshot(String fileName, Context context, ICameraP2P.PLAYMODE playmode, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.snapshot(fileName, context, playmode, operationDelegateCallBack);
        }
    }

    @Override
    public void snapshotSilence(String fileName, String data) {
        if (mCameraP2P != null) {
            mCameraP2P.snapshotSilence(fileName, data);
        }
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startAudioTalk(operationDelegateCallBack);
        }
    }

    @Override
    public void startPlayBack(int startTime, int endTime, int playTime, OperationDelegateCallBack operationDelegateCallBack, OperationDelegateCallBack finishCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startPlayBack(startTime, endTime, playTime, operationDelegateCallBack, finishCallBack);
        }
    }

    @Override
    public void startPlayBackDownload(int startTime, int endTime, String filePath, String filePathName, OperationDelegateCallBack operationDelegateCallBack, ProgressCallBack progressCallBack, OperationDelegateCallBack finishCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startPlayBackDownload(startTime, endTime, filePath, filePathName, operationDelegateCallBack, progressCallBack, finishCallBack);
        }
    }

    @Override
    public void startPreview(int videoClarity, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.startPreview(videoClarity, operationDelegateCallBack);
        }
    }

    @Override
    @Deprecated
    public void startPreview(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            // This older overload always asks for clarity 4 instead of taking it from the caller.
            mCameraP2P.startPreview(4, operationDelegateCallBack);
        }
    }

    @Override
    public void startRecordLocalMp4(String fileName, Context context, OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            // Passes the current time in milliseconds, as a decimal string, as the data argument
            // alongside the file name.
            String data = String.valueOf(System.currentTimeMillis());
            mCameraP2P.startRecordLocalMp4(fileName, data, context, operationDelegateCallBack);
        }
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(operationDelegateCallBack);
        }
    }

    @Override
    public void stopPlayBack(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopPlayBack(operationDelegateCallBack);
        }

    }

    @Override
    public void stopPlayBackDownload(OperationDelegateCallBack voiceTalkOperationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopPlayBackDownload(voiceTalkOperationDelegateCallBack);
        }
    }

    @Override
    public void stopPreview(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopPreview(operationDelegateCallBack);
        }
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack operationDelegateCallBack) {
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(operationDelegateCallBack);
        }
    }
}
