/*
 * A React Native bridge module that lets panel JavaScript drive one device. It publishes and
 * queries data points through a lazily built DevicePanel, sends cloud API requests, manages homes,
 * rooms and gateway sub-devices, queries mesh and BLE state, geocodes coordinates, encrypts text
 * with a device local key, records voice, and forwards selected MQTT messages as JS events.
 * Device, group, virtual-device and BLE identifiers are read from the current Activity on first
 * use and cached in fields that most methods share. Results go back through callbacks, mostly as
 * maps built by BridgeDataConverter. Host lifecycle callbacks resume, pause and tear down the
 * panel, recorder, request helper, MQTT listener and activators.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.panel.base.utils.TuyaJniUtil;
import com.tuya.smart.rnplugin.tyrctpanelmanager.bean.UIInfo;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationService;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppContextHolder;
import unnamed.ActivityRouter;
import unnamed.DevicePanel;
import unnamed.DeviceIdResolver;
import unnamed.BridgeDataConverter;
import unnamed.PanelFactory;
import unnamed.PanelBusiness;
import unnamed.VoiceRecorder;
import unnamed.ShakeAndVoiceHolder;
import unnamed.PanelParams;
import unnamed.GeocodeHelper;
import unnamed.MeshDeviceManager;
import unnamed.VirtualDeviceManager;
import unnamed.CoordinateConverter;
import unnamed.CryptoUtils;
import unnamed.HomeHelper;
import unnamed.ErrorLogger;
import unnamed.BleStateChecker;
import unnamed.R;
import unnamed.NamedPreferences;
import unnamed.LangDecoder;
import unnamed.LangFileUtils;
import unnamed.TextFormatter;
import unnamed.PreferenceUtils;

/**
 * Acts as its own PermissionListener so the microphone permission result comes back to
 * onRequestPermissionsResult, and as a LifecycleEventListener once initialize has registered it.
 * Cached identifier fields are filled lazily and are shared by nearly every bridge method, so they
 * must be read through their getters rather than directly.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule implements LifecycleEventListener, PermissionListener, ITYRCTPanelManagerSpec {

    /**
     * Request code sent with the RECORD_AUDIO permission request and matched in
     * onRequestPermissionsResult. If the two sides stop matching, a grant falls through the switch
     * and recording never starts, although the method still returns true.
     */
    private static final int MUSIC_RECORD_AUDIO = 0x000000A8;

    @Deprecated
    private PanelBusiness mPanelBusiness;

    /**
     * Created the first time recording starts and reused after that. stopListening and
     * onHostDestroy stop it.
     */
    private VoiceRecorder mRecorder;
    /**
     * Replaced on every startListening call. onRequestPermissionsResult reads it, and a null value
     * sends the result down the denial path.
     */
    private CheckPermissionUtils mPermissionUtils;

    @Deprecated
    private String mDeviceId;
    /**
     * Unlike the other cached fields, this one is never overwritten when the Activity is missing.
     * It stays null until a call arrives while an Activity exists.
     */
    private UIInfo mUIInfo;
    @Deprecated
    private Boolean mIsVDevice;
    @Deprecated
    private Long mGroupId;
    @Deprecated
    private String mBLEUuid;
    @Deprecated
    private DevicePanel mPanel;
    private ShakeAndVoiceHolder mShakeAndVoiceHolder;

    /**
     * Maps a gateway id to its sub-device activator. activeSubDeviceWithGwId destroys and replaces
     * any earlier entry for the same gateway, and onHostDestroy destroys every stored activator.
     */
    private HashMap<String, ITuyaActivator> mActivatorMap = new HashMap<>();
    /**
     * Holds the one retain-channel listener this module registered. startConnectMqtt unregisters
     * the previous listener before adding a new one, so repeated calls do not stack listeners.
     */
    private volatile ITuyaMqttRetainChannelListener mqttListener;

    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Called with the JS-supplied option before every putDpData, putMqttDpData and putLocalDpData
     * publish, so feedback plays before the publish result is known. The holder is created on the
     * first publish.
     */
    private void playShakeAndVoice(int option) {
        if (mShakeAndVoiceHolder == null) {
            mShakeAndVoiceHolder = new ShakeAndVoiceHolder();
        }
        mShakeAndVoiceHolder.play(option);
    }

    private static final String TAG = "TYRCTPanelManager";

    @Override
    @Deprecated
    public Map<String, Object> getConstants() {

        Map<String, Object> panel_info = new HashMap<>();
        panel_info.put("isVDevice", isVDevice());
        panel_info.put("isUniversalPanel", PreferenceUtils.getBoolean("tyrct_universal_panel" + getDeviceID(), false));

        Map<String, Object> constants = new HashMap<>();
        constants.put("panelInfo", panel_info);
        constants.put("lang", getLang());
        return constants;
    }


    /**
     * Chooses a DeviceBean, then loads that product's translation file. A virtual device comes
     * from VirtualDeviceManager. A group of type 0 or 2 becomes a synthetic bean through
     * getDeviceBeanInstance. Anything else is looked up by device id. The result is the parsed
     * file as a nested map, or an empty map when there is no bean, the i18n time is not positive,
     * or parsing throws.
     */
    private Map getLang() {
        Map lang = new HashMap<String, Object>();

        NamedPreferences debugPreferences = new NamedPreferences(AppContextHolder.getContext(),  "debugToolBox");
        // Debug switch stored in the "debugToolBox" preferences. When it is true, the texts are
        // replaced by their keys further down.
        boolean isShowKey = debugPreferences.getBoolean("tyrct_is_rn_hidden_lang", false);

        String devId = getDeviceID();
        DeviceBean dev;
        if (isVDevice()) {
            dev = VirtualDeviceManager.getInstance().getDeviceBean(devId);
        } else {
            long gid = getGroupID();
            if (gid != -1L) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(gid);
                // A missing group bean, or a group type other than 0 or 2, falls back to a plain
                // lookup by the cached device id.
                if (groupBean != null && (groupBean.getType() == 0 || groupBean.getType() == 2)) {
                    dev = getDeviceBeanInstance(groupBean);
                } else {
                    dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                }
            } else {
                dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            }
        }

        if (dev == null) {
            return lang;
        }

        // The i18n time and product id together name the translation file. A time of 0 or less
        // means no file is read and the empty map is returned.
        long toTime = dev.getI18nTime();
        String pid = dev.getProductId();
        if (toTime > 0) {
            String fileContent = LangDecoder.decode(LangFileUtils.buildLangPath(pid, toTime));
            try {
                // If parsing throws, the assignment never happens and the outer catch leaves lang
                // as the empty map created at the top.
                lang = JSONObject.parseObject(fileContent, Map.class);

                // Debug option: show each language key instead of its text
                if(isShowKey) {
                    try {
                        // Assumes two levels, each group mapping to a key-to-text map. For
                        // example, {"en":{"power":"Power"}} becomes {"en":{"power":"power"}}. A
                        // group value that is not a map throws and is swallowed, and any groups
                        // already rewritten stay rewritten.
                        Iterator groupIterator = lang.entrySet().iterator();
                        while(groupIterator.hasNext()) {
                            Map.Entry<String, Map<String, String>> entry = (Map.Entry)groupIterator.next();
                            Map<String, String> value = (Map)entry.getValue();
                            Iterator kvIterator = value.entrySet().iterator();

                            while(kvIterator.hasNext()) {
                                Map.Entry<String, String> kv = (Map.Entry)kvIterator.next();
                                // setValue writes through to the parsed map itself, so the map
                                // returned below shows keys in place of texts.
                                kv.setValue(kv.getKey());
                            }
                        }
                    } catch (Exception ignored) {

                    }

                }


            } catch (Exception e) {
            }
        }
        return lang;
    }


    /**
     * Builds a DeviceBean from a group so that getLang can read its i18n data like a single
     * device. The device id is the group id as a decimal string, and the bean is always marked
     * online. The product bean and panel config come from the group's product id.
     */
    private DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevId("" + groupBean.getId());
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        deviceBean.setPanelConfig(productBean.getPanelConfig());
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }

    /**
     * Only a null cache triggers a read from the Activity. Whenever no Activity is current, the
     * cache is overwritten with "" and "" is returned. A later call with an Activity does not
     * re-read, because the field is no longer null.
     */
    public String getDeviceID() {
        if (mDeviceId == null && getCurrentActivity() != null) {
            mDeviceId = DeviceIdResolver.getDeviceId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mDeviceId = "";
        }
        return mDeviceId;
    }

    /**
     * The UI id joins the UI name and the "uiVERSION" intent extra with an underscore. For
     * example, "panelA" and "1.2" give "panelA_1.2", and a missing extra gives "panelA_null".
     * Returns null if nothing is cached and no Activity is current.
     */
    public UIInfo getUIInfo() {
        if (mUIInfo == null && getCurrentActivity() != null) {
            String ui = DeviceIdResolver.getUiName(getCurrentActivity());
            String uiId = ui + "_" + getCurrentActivity().getIntent().getStringExtra("uiVERSION");
            mUIInfo = new UIInfo(ui, uiId);
        }
        return mUIInfo;
    }

    /**
     * Follows the same caching rule as getDeviceID. A missing Activity stores false, and only a
     * null field triggers a read.
     */
    public Boolean isVDevice() {
        if (mIsVDevice == null && getCurrentActivity() != null) {
            mIsVDevice = DeviceIdResolver.isVirtualDevice(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mIsVDevice = false;
        }
        return mIsVDevice;
    }

    /**
     * Follows the same caching rule, storing -1L when no Activity is current. The Long unboxes to
     * a long, so the field must be set before the return, which both branches ensure whenever it
     * starts out null.
     */
    private long getGroupID() {
        if (mGroupId == null && getCurrentActivity() != null) {
            mGroupId = DeviceIdResolver.getGroupId(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mGroupId = -1L;
        }
        return mGroupId;
    }

    /**
     * Follows the same caching rule as the other identifier getters, storing "" when no Activity
     * is current.
     */
    private String getBLEUUID() {
        if (mBLEUuid == null && getCurrentActivity() != null) {
            mBLEUuid = DeviceIdResolver.getBleUuid(getCurrentActivity());
        } else if (getCurrentActivity() == null) {
            mBLEUuid = "";
        }
        return mBLEUuid;
    }


    /**
     * Double-checked creation. The panel is built only while an Activity exists and the catalyst
     * instance is active, so callers must handle null. It is built from the cached device id,
     * group id and virtual flag, then attached to the React context.
     */
    public DevicePanel getPanel() {
        if (mPanel == null) {
            synchronized (this) {
                // Checks for null again inside the lock so that two threads passing the outer
                // check do not both create and attach a panel.
                if (mPanel == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
                    PanelParams panelParams = new PanelParams.Builder()
                            .deviceId(getDeviceID())
                            .groupId(getGroupID())
                            .vDevice(isVDevice())
                            .build();
                    mPanel = PanelFactory.create(panelParams, getCurrentActivity());
                    mPanel.attachContext(getReactApplicationContext());
                }
            }
        }
        return mPanel;
    }

    /**
     * Lazily creates the request helper without locking. Both API bridge methods go through this
     * getter.
     */
    private PanelBusiness getPanelBusiness() {
        if (mPanelBusiness == null) {
            mPanelBusiness = new PanelBusiness();
        }
        return mPanelBusiness;
    }

    @ReactMethod
    public void getPanelInfo(Callback callback) {
        Map<String, Object> panel_info = new HashMap<>();
        panel_info.put("isVDevice", isVDevice());
        panel_info.put("lang", getLang());

        WritableMap map = Arguments.makeNativeMap(panel_info);
        if (callback != null){
            callback.invoke(null,Arguments.makeNativeMap(panel_info));
        }
    }

    @ReactMethod
    public void getDpDataFromDevice(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {

        final AtomicInteger successCount = new AtomicInteger();
        final AtomicInteger errorCount = new AtomicInteger();

        try {
            if (getPanel() == null) {
                return;
            }
            String dpIds = dps.getString("dpId");
            getPanel().queryDpData(dpIds, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorCount.getAndIncrement() == 0 && errorCallback != null) {
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (successCount.getAndIncrement() == 0 && successCallback != null) {
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                    }
                }
            });
        } catch (Exception e) {
            // An exception while reading "dpId" or starting the query uses the same error counter,
            // so it cannot be reported twice alongside an SDK error.
            if (errorCount.getAndIncrement() == 0 && errorCallback != null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            }
        }
    }

    @ReactMethod
    public void getDpsWithDevId(String gwId, ReadableArray dpIdList, final Callback successCallback, final Callback errorCallback) {
        // Converts the JS numbers to Integers one by one, and getInt truncates non-integral
        // numbers. The query runs on the cached panel, not on the gwId argument.
        List<Integer> dpIds = new ArrayList<>();
        for (int i = 0; i < dpIdList.size(); i++) {
            dpIds.add(dpIdList.getInt(i));
        }

        // A one-element array serves as a mutable counter the anonymous callback can capture.
        // Success and error share it, so only whichever arrives first reaches JS.
        final int[] count = {0};
        getPanel().queryDps(dpIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (count[0]++ == 0) {
                    errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }
            }

            @Override
            public void onSuccess() {
                if (count[0]++ == 0) {
                    successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                }
            }
        });
    }

    @ReactMethod
    public void putDpData(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            final ReadableMap command = dps.getMap("command");
            int option = dps.getInt("option");
            playShakeAndVoice(option);
            final int[] count = {0};
            // WriteMapNullValue keeps null entries in the JSON. For example, {"1":true,"2":null}
            // is sent as that same object, instead of being reduced to {"1":true} as the two
            // sibling publish methods do.
            getPanel().publishDpData(JSON.toJSONString(BridgeDataConverter.toHashMap(command), SerializerFeature.WriteMapNullValue), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (count[0]++ == 0) {
                        L.i("<==>", "Publish error：" + code + "|" + error);
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                    } else {
                        ErrorLogger.log(command + " putDpData onError");
                    }

                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                    } else {
                        ErrorLogger.log(command + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void getPanelNetType(ReadableMap dps, Callback callback) {
        try {
            String gwId = dps.getString("gwId");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(gwId);
            if (deviceBean != null) {
                if (deviceBean.getIsOnline() && deviceBean.getIsLocalOnline()) {
                    callback.invoke("all");
                } else if (deviceBean.getIsLocalOnline()) {
                    callback.invoke("local");
                } else if (deviceBean.getIsOnline()) {
                    callback.invoke("mqtt");
                } else {
                    callback.invoke("none");
                }
            } else {
                callback.invoke("none");
            }
        } catch (IllegalViewOperationException e) {
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void putMqttDpData(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            final ReadableMap command = dps.getMap("command");
            int option = dps.getInt("option");
            playShakeAndVoice(option);
            final int[] count = {0};
            getPanel().publishMqttDpData(JSON.toJSONString(BridgeDataConverter.toHashMap(command)), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (count[0]++ == 0) {
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                    } else {
                        ErrorLogger.log(command + " putDpData onError");
                    }
                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                    } else {
                        ErrorLogger.log(command + " putDpData onError");
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void putLocalDpData(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        try {
            if (getPanel() == null) {
                return;
            }
            final ReadableMap command = dps.getMap("command");
            int option = dps.getInt("option");
            playShakeAndVoice(option);
            final int[] count = {0};
            getPanel().publishLocalDpData(JSON.toJSONString(BridgeDataConverter.toHashMap(command)), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (count[0]++ == 0) {
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (count[0]++ == 0) {
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }


    @ReactMethod
    public void calculateWhiteModeColor(ReadableMap whiteMode, Callback callback) {
        try {
            int brightness = whiteMode.getInt("brightness");
            int temperature = whiteMode.getInt("temperature");
            int color = TuyaJniUtil.calculateWhiteModeColor(brightness, temperature);
            WritableMap writableMap = Arguments.createMap();

            writableMap.putInt("r", Color.red(color));
            writableMap.putInt("g", Color.green(color));
            writableMap.putInt("b", Color.blue(color));
            writableMap.putInt("w", brightness);

            L.d(TAG, "color:" + color + ", r:" + Color.red(color) + ", g:" + Color.green(color) + ", b:" + Color.blue(color) + ", w" + brightness);
            callback.invoke(writableMap);
        } catch (IllegalViewOperationException e) {
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void getDevInfo(ReadableMap data, Callback callback) {
        try {
            if (getPanel() == null) {
                return;
            }
            L.d(TAG, "getDevInformation");
            WritableNativeMap writableNativeMap = (WritableNativeMap) getPanel().getDevInfoMap();
            hookUIKey(writableNativeMap);
            callback.invoke(writableNativeMap);
        } catch (IllegalViewOperationException e) {
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        } catch (Exception e) {
            ErrorLogger.log(e.getMessage());
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    /**
     * 处理 ui key
     *
     * @param writableNativeMap
     */
    private void hookUIKey(WritableNativeMap writableNativeMap) {
        if (writableNativeMap != null) {
            UIInfo uiInfo = getUIInfo();
            if (uiInfo != null) {
                writableNativeMap.putString("ui", uiInfo.getUi());
                writableNativeMap.putString("uiId", uiInfo.getUIID());
            }
        }
    }

    @ReactMethod
    public void getDevProperty(final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().queryProperty(new IPropertyCallback() {
            @Override
            public void onSuccess(Object result) {
                Map data = (Map) result;
                handleProperties(data);
            }

            @Override
            public void onError(String code, String message) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(message));
            }

            public void handleProperties(Map data) {
                WritableMap writableNativeMap = BridgeDataConverter.toResultMap(data);
                successCallback.invoke(writableNativeMap);
            }
        });
    }

    @ReactMethod
    public void gotoDeviceWifiNetworkMonitor() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("devId", getDeviceID());
            ActivityRouter.jump(ActivityRouter.buildIntent(AppContextHolder.getContext(), "dev_network_check", bundle));
        }
    }

    @ReactMethod
    public void deleteDeviceInfo(final Callback successCallback, final Callback errorCallback) {
        String devId = getDeviceID();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.isBleMesh()) {
            MeshDeviceManager.removeMeshDevice(deviceBean.getMeshId(), devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                }
            });
        } else {
            TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                }
            });
        }
    }

    @ReactMethod
    public void getDpDataFromMeshDevice(ReadableMap dps, final Callback errorCallback) {
        String devId = getDeviceID();
        ReadableArray dpIdsArr = dps.getArray("dpIds");
        ArrayList<Object> dpIds = BridgeDataConverter.toArrayList(dpIdsArr);

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        MeshDeviceManager.queryMeshDps(deviceBean.getMeshId(), devId, dpIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @ReactMethod
    public void getMeshDeviceInfoByNodeId(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        ReadableArray nodeIdsArr = dps.getArray("nodeIds");
        ArrayList<Object> nodeIds = BridgeDataConverter.toArrayList(nodeIdsArr);

        Map<Integer, Map> resultMap = new HashMap<>();
        for (Object node_id : nodeIds) {
            // Each element must be a Double, which is how this code expects the converted JS
            // numbers to arrive. The result map is keyed by the integer node id.
            int nodeId = ((Double) node_id).intValue();
            String newNodeId = String.format("%02x", nodeId);
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDeviceID());
            // A device missing from the cache yields an empty mesh id for the lookup.
            DeviceBean meshSubDevBean = TuyaHomeSdk.newBlueMeshDeviceInstance(deviceBean != null ? deviceBean.getMeshId() : "").getMeshSubDevBeanByNodeId(newNodeId);
            if (meshSubDevBean == null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(node_id + " device not exist"));
                return;
            }
            Map<String, String> devMap = new HashMap<>();
            devMap.put("name", meshSubDevBean.getName());
            resultMap.put(nodeId, devMap);
        }
        WritableMap writableMap = BridgeDataConverter.toResultMap(resultMap);
        successCallback.invoke(writableMap);
    }

    @ReactMethod
    public void gotoBlePermissions() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void getBleManagerState(Callback callback) {
        Map<String, Boolean> map = new HashMap<>();
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && !BleStateChecker.isBleSupported(getCurrentActivity())) {
            map.put("state", false);
        } else if (BleStateChecker.isBleEnabled()) {
            map.put("state", true);
        } else {
            map.put("state", false);
        }
        WritableMap writableMap = BridgeDataConverter.toResultMap(map);
        callback.invoke(writableMap);

    }

    @ReactMethod
    public void setDevProperty(String code, String value, final Callback successCallback, final Callback errorCallback) {
        if (getPanel() == null) {
            return;
        }
        getPanel().setProperty(code, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
            }
        });
    }

    @ReactMethod
    public void apiRequest(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        HashMap<String, Object> data = BridgeDataConverter.toHashMap(dps);
        String api = (String) data.get("a");
        String version = (String) data.get("v");
        if (TextUtils.isEmpty(api)) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap("Api is empty"));
            return;
        }
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }
        ApiParams apiParams = new ApiParams(api, version);
        if (data.get("postData") != null) {
            // Serializing and reparsing turns whatever postData holds into a JSONObject. Entries
            // whose value is null are skipped rather than sent.
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(data.get("postData")));
            if (jsonObject != null && jsonObject.keySet() != null) {
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        apiParams.putPostData(key, value);
                    }
                }
            }
        }

        // These fields are added after the caller's postData, so gwId, devId and bizType from JS
        // are always replaced by the cached device id and group state.
        apiParams.setIsN4H5Request(true);
        apiParams.setSessionRequire(true);
        String devId = getDeviceID();
        apiParams.putPostData("gwId", devId);
        apiParams.putPostData("devId", devId);
        // bizType 1 marks a group-bound panel and 0 a single device, decided by getGroupID's -1
        // marker.
        if (getGroupID() != -1) {
            apiParams.putPostData("bizType", 1);
        } else {
            apiParams.putPostData("bizType", 0);
        }

        // Home id and extra request parameters come from the current Activity and the cached
        // device id.
        apiParams.setGid(HomeHelper.getHomeId(getCurrentActivity()));
        apiParams.setApiChannel("RN");
        HomeHelper.fillRequestParams(getCurrentActivity(), apiParams, getDeviceID());
        getPanelBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResult, String tag) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(tag));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiResult, String tag) {
                successCallback.invoke(apiResult);
            }
        });
    }

    @ReactMethod
    public void getSubDeviceList(ReadableMap dps, Callback callback, Callback errorCallback) {
        try {
            String devId = dps.getString("devId");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            boolean isShare = deviceBean.getIsShare();
            long homeId = HomeHelper.getHomeId(getCurrentActivity());
            if (homeId == 0) {
                return;
            }
            ITuyaHome homeInstance = TuyaHomeSdk.newHomeInstance(homeId);
            if (homeInstance.getHomeBean() == null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap("homebean not exit"));
                return;
            }
            WritableArray resultData = Arguments.createArray();

            List<DeviceBean> subDeviceBeans = TuyaHomeSdk.getDataInstance().getSubDeviceBean(devId);
            for (DeviceBean bean : subDeviceBeans) {
                if (bean == null) {
                    continue;
                }

                WritableMap subMap = getPanel().toSubDeviceMap(bean);
                resultData.pushMap(subMap);
            }
            // The result is delivered only while a panel exists, although the loop above has
            // already used it.
            if (callback != null && getPanel() != null) {
                callback.invoke(resultData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            }
        }
    }

    @ReactMethod
    public void getRoomsInCurrentHome(Callback callback, Callback errorCallback) {
        long homeId = HomeHelper.getHomeId(getCurrentActivity());
        WritableArray resultData = Arguments.createArray();

        ITuyaHome homeInstance = TuyaHomeSdk.newHomeInstance(homeId);
        if (homeInstance == null || homeInstance.getHomeBean() == null) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap("can not get server"));
            return;
        }

        List<RoomBean> rooms = homeInstance.getHomeBean().getRooms();
        if (rooms == null || rooms.size() <= 0) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap("can not get room data"));
            return;
        }
        for (RoomBean room : rooms) {
            WritableMap map = Arguments.createMap();
            map.putString("roomId", room.getRoomId() + "");
            map.putString("name", room.getName());
            resultData.pushMap(map);
        }
        callback.invoke(resultData);

    }

    @ReactMethod
    public void addDeviceToRoom(String roomId, String devId, final Callback successCallback, final Callback errorCallback) {
        try {
            long id = Long.valueOf(roomId);
            TuyaHomeSdk.newRoomInstance(id).addDevice(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }

                @Override
                public void onSuccess() {
                    successCallback.invoke();
                    HomeHelper.refreshHomeData(getReactApplicationContext());
                }
            });
        } catch (Exception e) {

        }
    }

    @ReactMethod
    public void removeSubDevice(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        try {
            String devId = dps.getString("devId");
            TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorCallback != null)
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null)
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            }
        }

    }

    @ReactMethod
    public void renameSubDeviceName(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        try {
            String devId = dps.getString("devId");
            String name = dps.getString("name");
            TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (errorCallback != null)
                        errorCallback.invoke(BridgeDataConverter.createErrorMap(error));
                }

                @Override
                public void onSuccess() {
                    if (successCallback != null)
                        successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            }
        }

    }

    @ReactMethod
    public void apiRNRequest(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        HashMap<String, Object> data = BridgeDataConverter.toHashMap(dps);
        String api = (String) data.get("a");
        String version = (String) data.get("v");
        if (TextUtils.isEmpty(api)) {
            errorCallback.invoke(BridgeDataConverter.createErrorMap("Api is empty"));
            return;
        }
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }
        ApiParams apiParams = new ApiParams(api, version);
        Object gwId = data.get("gwId");
        // The value is cast to String, so a non-string gwId or devId from JS throws out of the
        // method.
        if (gwId != null && !TextUtils.isEmpty((String) gwId)) {
            apiParams.putPostData("gwId", gwId);
        } else {
            apiParams.putPostData("gwId", getDeviceID());
        }

        Object devId = data.get("devId");
        if (devId != null && !TextUtils.isEmpty((String) devId)) {
            apiParams.putPostData("devId", devId);
        } else {
            apiParams.putPostData("devId", getDeviceID());
        }

        // postData is applied after gwId and devId, so keys with those names inside postData
        // replace the values set above.
        if (data.get("postData") != null) {
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(data.get("postData")));
            if (jsonObject != null && jsonObject.keySet() != null) {
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    Object value = jsonObject.get(key);
                    if (value != null) {
                        apiParams.putPostData(key, value);
                    }
                }
            }
        }

        long homeId = HomeHelper.getHomeId(getCurrentActivity());
        apiParams.setGid(homeId);

        HomeHelper.fillRequestParams(getCurrentActivity(), apiParams, getDeviceID());

        apiParams.setApiChannel("RN");
        apiParams.setSessionRequire(true);
        getPanelBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String apiResult, String tag) {
                errorCallback.invoke(JSON.toJSONString(bizResponse));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String apiResult, String tag) {
                successCallback.invoke(apiResult);
            }
        });
    }

    @ReactMethod
    public void showDeviceMenu() {
        if (getPanel() == null) {
            return;
        }
        getPanel().showMenu();
    }

    @ReactMethod
    public void goToAlarmListActivity(ReadableArray dps) {
        if (dps != null && getPanel() != null) {
            ArrayList alarmList = BridgeDataConverter.toArrayList(dps);
            String content = JSONObject.toJSONString(alarmList);
            getPanel().showAlarmList(content);
        }
    }

    @ReactMethod
    public void gotoDpAlarm(ReadableMap dps) {
        if (dps != null && getPanel() != null) {

            String category = dps.hasKey("category") ? dps.getString("category") : "";
            if (TextUtils.isEmpty(category)) {
                return;
            }
            int defaultSelectRepeat = dps.hasKey("repeat") ? dps.getInt("repeat") : 0;
            int background = 0;

            if (dps.hasKey("timerConfig")) {
                ReadableMap timerConfig = dps.getMap("timerConfig");
                if (timerConfig.hasKey("background")) {
                    String backgroundColor = timerConfig.getString("background");
                    // Color.parseColor accepts strings such as "#FF0000", giving 0xFFFF0000. An
                    // unparseable string throws out of the method.
                    background = Color.parseColor(backgroundColor);
                }
            }

            WritableArray ignoreList = Arguments.createArray();
            ReadableArray dataList = dps.hasKey("data") ? dps.getArray("data") : ignoreList;
            ArrayList data = BridgeDataConverter.toArrayList(dataList);
            String content = JSONObject.toJSONString(data);
            getPanel().showDpAlarm(content, category, defaultSelectRepeat, background);
        }
    }

    @ReactMethod
    public void evilTransform(ReadableArray dps, final Callback callback) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            int len = dps.size();
            ArrayList<TuyaLatLonPoint> latLonPoints = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                ReadableMap map = dps.getMap(i);
                double latitude = map.getDouble("latitude");
                double longitude = map.getDouble("longitude");
                TuyaLatLonPoint latLonPoint = new TuyaLatLonPoint();
                latLonPoint.latitude = latitude;
                latLonPoint.longitude = longitude;
                latLonPoints.add(latLonPoint);
            }
            new GeocodeHelper().searchAddress(getCurrentActivity(), latLonPoints, new OnTuyaGeocodeSearchListener() {
                @Override
                public void onSearchSucceeded(List<TuyaLatLonAddress> tuyaLatLonAddresses) {
                    try {
                        WritableArray latlng = Arguments.createArray();
                        for (TuyaLatLonAddress tuyaLatLonAddress : tuyaLatLonAddresses) {
                            WritableMap map = Arguments.createMap();
                            map.putString("address", tuyaLatLonAddress.address);
                            map.putDouble("latitude", tuyaLatLonAddress.latitude);
                            map.putDouble("longitude", tuyaLatLonAddress.longitude);
                            map.putString("subAddress", tuyaLatLonAddress.subAddress);
                            latlng.pushMap(map);
                        }
                        callback.invoke(latlng);
                    } catch (Exception e) {
                        ErrorLogger.log(e.getMessage());
                        callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
                    }
                }

                @Override
                public void onSearchFailed() {

                }
            });
        }
    }

    @ReactMethod
    public void calculationDistance(ReadableMap dps, final Callback callback) {
        try {

            ReadableMap oldLocation = dps.getMap("oldLocation");
            double old_latitude = oldLocation.getDouble("latitude");
            double old_longitude = oldLocation.getDouble("longitude");

            ReadableMap newLocation = dps.getMap("newLocation");
            double new_latitude = newLocation.getDouble("latitude");
            double new_longitude = newLocation.getDouble("longitude");
            float[] results = new float[1];
            Location.distanceBetween(old_latitude, old_longitude, new_latitude, new_longitude, results);
            callback.invoke(results[0]);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e.getMessage());
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void updateLocation(ReadableMap dps, final Callback callback) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            try {
                LocationService locationServiceInstance = (LocationService) AppContextHolder.getServiceManager().getService(LocationService.class.getName());
                if (locationServiceInstance != null) {
                    LocationBean bean = locationServiceInstance.getLocation();
                    double latitude = bean.getLat();
                    double longitude = bean.getLon();
                    TuyaLatLonPoint point = new TuyaLatLonPoint();
                    point.latitude = latitude;
                    point.longitude = longitude;
                    GeocodeHelper geocode = new GeocodeHelper();
                    ArrayList<TuyaLatLonPoint> points = new ArrayList<>();
                    points.add(point);
                    geocode.searchAddress(getCurrentActivity(), points, new OnTuyaGeocodeSearchListener() {
                        @Override
                        public void onSearchSucceeded(List<TuyaLatLonAddress> tuyaLatLonAddresses) {
                            WritableMap map = Arguments.createMap();
                            if (tuyaLatLonAddresses != null && !tuyaLatLonAddresses.isEmpty()) {
                                TuyaLatLonAddress address = tuyaLatLonAddresses.get(0);
                                map.putDouble("latitude", address.getLatitude());
                                map.putDouble("longitude", address.getLongitude());
                                map.putString("address", address.getAddress());
                                callback.invoke(map);
                            } else {
                                callback.invoke(BridgeDataConverter.createErrorMap("null"));
                            }
                        }

                        @Override
                        public void onSearchFailed() {

                        }
                    });
                }
            } catch (IllegalViewOperationException e) {
                e.printStackTrace();
                callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            } catch (Exception e) {
                ErrorLogger.log(e.getMessage());
                callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
            }
        }
    }

    @ReactMethod
    public void gcj02ToWgs84Location(ReadableMap dps, final Callback callback) {
        try {
            CoordinateConverter.Result location = CoordinateConverter.gcj02ToWgs84(dps.getDouble("latitude"), dps.getDouble("longitude"));
            WritableMap point = Arguments.createMap();
            point.putDouble("latitude", location.getLatitude());
            point.putDouble("longitude", location.getLongitude());
            callback.invoke(point);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(BridgeDataConverter.createErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void startListening() {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
            boolean canRecorder = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canRecorder = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
            }
            if (canRecorder) {
                gotoRecorder();
            } else {
                if (getCurrentActivity() instanceof PermissionAwareActivity) {
                    PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                    activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
                }
            }
        }
    }

    /**
     * The recorder is created on first use and started against the React context. Start failures
     * are only printed.
     */
    private void gotoRecorder() {
        try {
            if (mRecorder == null) {
                mRecorder = new VoiceRecorder();
            }
            mRecorder.start(getReactApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void stopListening() {
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBleRssi(Callback callback) {
        if (TextUtils.isEmpty(getDeviceID())) {
            L.e(TAG, "getBleRssi is not BLE device.");
        } else {
            TuyaHomeSdk.getBleManager().readBleRssi(getDeviceID(), new BleRssiListener() {
                @Override
                public void onResult(boolean success, int rssi) {
                    if (success) {
                        WritableArray resultData = Arguments.createArray();
                        resultData.pushInt(rssi);
                        callback.invoke(resultData);
                    }
                }
            });
        }
    }

    @ReactMethod
    public void getDeviceList(Callback callback, Callback errorCallback) {
        long homeId = HomeHelper.getHomeId(getCurrentActivity());
        if (homeId != 0) {
            ITuyaHome homeInstance = TuyaHomeSdk.newHomeInstance(homeId);
            if (homeInstance.getHomeBean() == null) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap("homebean not exit"));
                return;
            }
            List<DeviceBean> device = homeInstance.getHomeBean().getDeviceList();
            WritableArray resultData = Arguments.createArray();
            for (DeviceBean bean : device) {
                WritableMap map = Arguments.createMap();
                map.putString("devId", bean.getDevId());
                map.putString("name", bean.getName());
                map.putString("pcc", bean.getCategory());
                map.putString("iconUrl", bean.getIconUrl());
                map.putString("nodeId", bean.getNodeId());
                map.putBoolean("isOnline", bean.getIsOnline());
                map.putInt("capability", bean.getProductBean().getCapability());
                map.putString("category", bean.getProductBean().getCategory());
                map.putString("meshId", bean.getParentId());
                map.putString("productId", bean.getProductId());
                map.putString("uuid", bean.getUuid());
                map.putDouble("roomId", HomeHelper.getRoomId(bean.getDevId()));
                map.putInt("switchDp", bean.getSwitchDp());
                resultData.pushMap(map);
            }
            callback.invoke(resultData);
        } else {
            errorCallback.invoke(BridgeDataConverter.createErrorMap("home not exit"));
        }
    }

    @ReactMethod
    public void aes128EncryptedStringWithPassword(String text, Callback resultCallback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentDeviceBean;
            if (deviceBean.getParentId() == null || deviceBean.getParentId().length() <= 0) {
                parentDeviceBean = null;
            } else {
                parentDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            }
            if (parentDeviceBean != null) {
                String msg = CryptoUtils.aesEncrypt(text, parentDeviceBean.getLocalKey());
                resultCallback.invoke(msg);
            } else {
                String msg = CryptoUtils.aesEncrypt(text, deviceBean.getLocalKey());
                resultCallback.invoke(msg);
            }
        }
    }

    @ReactMethod
    public void aes128DecryptedStringWithPassword(String text, Callback resultCallback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(getDeviceID());
        if (deviceBean != null) {
            DeviceBean parentDeviceBean;
            if (deviceBean.getParentId() == null || deviceBean.getParentId().length() <= 0) {
                parentDeviceBean = null;
            } else {
                parentDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            }
            if (parentDeviceBean != null) {
                String msg = CryptoUtils.aesDecrypt(text, parentDeviceBean.getLocalKey());
                resultCallback.invoke(msg);
            } else {
                String msg = CryptoUtils.aesDecrypt(text, deviceBean.getLocalKey());
                resultCallback.invoke(msg);
            }
        }
    }

    @ReactMethod
    public void postBleChannelCommand(String command, final Callback successCallback, final Callback errorCallback) {
        L.d(TAG, "postBleChannelCommand() called with: command = [" + command);
        TuyaHomeSdk.getBleManager().postDataChannel(getDeviceID(), command, new DataChannelListener() {
            @Override
            public void onSuccess(String msg) {
                L.d(TAG, "onSuccess() called with: json = [" + msg + "]");
                successCallback.invoke(msg);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                L.d(TAG, "onFail() called with: code = [" + errorCode + "], msg = [" + errorMsg + "]");
                errorCallback.invoke(BridgeDataConverter.createErrorMap(errorMsg));
            }
        });
    }

    @ReactMethod
    public void activeSubDeviceWithGwId(String gwId, final Callback successCallback, final Callback errorCallback) {
        if (!TextUtils.isEmpty(gwId)) {
            if (mActivatorMap.get(gwId) != null) {
                mActivatorMap.get(gwId).onDestroy();
                mActivatorMap.remove(gwId);
            }
            TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder();
            builder.setDevId(gwId).setTimeOut(120)
                    .setListener(new ITuyaSmartActivatorListener() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {

                        }

                        @Override
                        public void onActiveSuccess(DeviceBean devResp) {
                            WritableMap writableMap = Arguments.createMap();
                            if (getPanel() != null && devResp != null) {
                                // Falls back to an empty map when no panel exists or the SDK
                                // reports a null device.
                                writableMap = getPanel().toSubDeviceMap(devResp);
                            }
                            BridgeDataConverter.sendEvent(getReactApplicationContext(), "activatorDidReceiveDevice", writableMap);
                        }

                        @Override
                        public void onStep(String step, Object data) {

                        }
                    });

            ITuyaActivator tuyaDeviceActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
            tuyaDeviceActivator.start();
            // Stored after start so that stopActiveSubDeviceWithGwId and onHostDestroy can reach
            // it.
            mActivatorMap.put(gwId, tuyaDeviceActivator);
        } else {
            if (errorCallback != null) {
                errorCallback.invoke();
            }
        }
    }

    @ReactMethod
    public void stopActiveSubDeviceWithGwId(String gwId) {
        if (mActivatorMap.get(gwId) != null) {
            mActivatorMap.get(gwId).stop();
        } else {
            TuyaGwSubDevActivatorBuilder builder = new TuyaGwSubDevActivatorBuilder();
            builder.setDevId(gwId).setTimeOut(120);
            ITuyaActivator tuyaDeviceActivator = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSubDevActivator(builder);
            tuyaDeviceActivator.stop();
            mActivatorMap.put(gwId, tuyaDeviceActivator);
        }
    }

    @ReactMethod
    public void pushToNextPageWithDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        HomeHelper.openDevicePage(getCurrentActivity(), deviceBean);
    }

    @ReactMethod
    public void getPlayStatus(ReadableMap dps, final Callback successCallback, final Callback errorCallback) {
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(getDeviceID(), dps.toHashMap(), 501, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                errorCallback.invoke(BridgeDataConverter.createErrorMap(errorMessage));
            }

            @Override
            public void onSuccess() {
                successCallback.invoke(BridgeDataConverter.createSuccessMap("TY_SUCCESS"));
            }
        });
    }

    @ReactMethod
    public void startConnectMqtt() {
        if (mqttListener != null) {
            TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        }

        mqttListener = new ITuyaMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean messageBean) {
                if (messageBean.getProtocol() == 501) {
                    BridgeDataConverter.sendEvent(getReactApplicationContext(), "speakerMqttEventData", BridgeDataConverter.toResultMap(messageBean.getData().getJSONObject("data")));
                }
            }
        };
        TuyaHomeSdk.getMqttChannelInstance().registerMqttRetainChannelListener(mqttListener);
    }

    @ReactMethod
    public void stopConnectMqtt() {
        if (mqttListener != null) {
            TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
            mqttListener = null;
        }
    }

    @Override
    public void initialize() {
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        if (getPanel() != null) {
            mPanel.onResume();
        }
    }

    @Override
    public void onHostPause() {
        if (getPanel() != null) {
            mPanel.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        if (mRecorder != null) {
            mRecorder.stop();
        }

        if (mPanelBusiness != null) {
            mPanelBusiness.onDestroy();
        }

        if (mPanel != null) {
            mPanel.onDestroy();
            mPanel = null;
        }

        if (mShakeAndVoiceHolder != null) {
            mShakeAndVoiceHolder.stop();
        }

        if (mqttListener != null) {
            TuyaHomeSdk.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttListener);
        }

        for (Map.Entry<String, ITuyaActivator> entry : mActivatorMap.entrySet()) {
            ITuyaActivator activator = entry.getValue();
            activator.onDestroy();
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MUSIC_RECORD_AUDIO:
                if (mPermissionUtils != null && mPermissionUtils.isGranted(permissions, grantResults)) {
                    gotoRecorder();
                } else {
                    String fmt = AppContextHolder.getContext().getResources().getString(R.string.record_failure);
                    // The failure message resource is formatted with the app's configured language
                    // before it is shown.
                    String text = TextFormatter.format(fmt, AppContextHolder.getAppConfig().getLanguage());
                    DialogUtil.showConfirmDialog(getCurrentActivity(), text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ViewTrackerAgent.onClick(dialog, which);
                        }
                    });
                }
                break;
        }
        return true;
    }

    // Event hooks for the JS side; nothing is done natively.
    public void activatorDidReceiveDevice(ReadableMap message) {
    }

    public void bluetoothChange(ReadableMap message) {
    }

    public void deviceChanged(ReadableMap message) {
    }

    public void deviceLocalStateChange(ReadableMap message) {
    }

    public void deviceStateChange(ReadableMap message) {
    }

    public void dpDataChange(ReadableMap message) {
    }

    @Override
    public String getName() {
        return "TYRCTPanelManager";
    }

    public void linkageTimeUpdate(ReadableMap message) {
    }

    public void speakerMqttEventData(ReadableMap message) {
    }

    public void subDevAddOrRemove(ReadableMap message) {
    }

    public void subDevDpDataChange(ReadableMap message) {
    }

    public void subDevInfoUpdate(ReadableMap message) {
    }

    public void wifiSubDevDpDataChange(ReadableMap message) {
    }
}
