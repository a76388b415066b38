/*
 * Lets JavaScript open device panels and pass broadcast messages between modules over a shared
 * event bus. pushWithUIID opens a panel for the current activity's device using a UI id and a
 * version cached in preferences, then fetches the latest version and stores it, so the cached
 * version is used now and the fetched one on the next push. pushWithDevID opens the panel of a
 * device in the current home. broadcastMessage posts a BroadcastEvent, and a module that called
 * broadcastReceiverRegister re-emits events with a matching topic to JavaScript as
 * receiveBroadcast. initialize must run so that onHostDestroy can unregister from the bus and
 * cancel the pending request.
 */
package com.tuya.smart.rnplugin.tyrctnavmanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

import unnamed.ServiceManager;
import unnamed.DeviceIdResolver;
import unnamed.BroadcastEvent;

/**
 * The Sub class of @{@link ReactContextBaseJavaModule}
 */
public class TYRCTNavManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTNavManagerSpec {

    /**
     * Topic compared in onEvent; it is set only by broadcastReceiverRegister, right before
     * registering, so a non-empty value means this module is on the bus.
     */
    private String mBroadcastId;
    /**
     * Holds only the Business created by the latest pushWithUIID call, so onHostDestroy reaches
     * only that instance's requests.
     */
    private Business mBussiness;

    /****
     * @param uiID the uiID of the panel to push
     * @param extras Optional The extras of react native component to be passed to the panel.
     */
    @ReactMethod
    public void pushWithUIID(final String uiID, final ReadableMap extras) {
        // The device comes from the current activity, not from the caller; with no id found the
        // method does nothing.
        final String devId = DeviceIdResolver.getDevId(getCurrentActivity());

        if (!TextUtils.isEmpty(devId)) {
            // A version saved by an earlier successful request for this uiID opens the panel at
            // once, without waiting for the network.
            final String savedVersion = PreferencesUtil.getString(uiID);
            if (!TextUtils.isEmpty(savedVersion)) {
                goPanel(uiID, savedVersion, devId, extras);
            }
            mBussiness = new Business();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // Returns before the request when the device or its product is unknown; goPanel makes
            // the same check, so no panel opens in that case either.
            if (deviceBean == null || deviceBean.getProductBean() == null) return;
            String uiType = deviceBean.getProductBean().getUiInfo().getType();
            String uiPhase = deviceBean.getProductBean().getUiInfo().getPhase();
            // Asks for the latest version of this uiID, sending the product's UI type and phase,
            // as a call that requires a session.
            ApiParams apiParams = new ApiParams("s.m.ui.upgrade", "2.0");
            apiParams.setSessionRequire(true);
            apiParams.putPostData("uiId", uiID);
            apiParams.putPostData("uiType", uiType);
            apiParams.putPostData("uiPhase", uiPhase);
            mBussiness.asyncRequest(apiParams, new Business.ResultListener() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Object result, String apiName) {
                    handleFailure(bizResponse, (JSONObject) result, apiName);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Object result, String apiName) {
                    saveVersion(bizResponse, (JSONObject) result, apiName);
                }

                public void saveVersion(BusinessResponse bizResponse, JSONObject result, String apiName) {
                    try {
                        String version = result.getString("version");
                        // On success the fetched version replaces the cached one. Example: cached
                        // 1.2 and server 1.3 means this push opens uiID_1.2 and the next push
                        // opens uiID_1.3.
                        PreferencesUtil.set(uiID, version);
                        // If no version was saved before, the panel is opened now with the newly fetched version
                        if (TextUtils.isEmpty(savedVersion)) {
                            // Together with the check before the request, this opens at most one
                            // panel per push.
                            goPanel(uiID, version, devId, extras);
                        }
                    } catch (Exception e) {
                    }
                }

                public void handleFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                }
            });
        }
    }

    @ReactMethod
    public void pushWithDevID(String devId, ReadableMap extras) {
        // Stays 0 unless devId is found among the current home's devices; with no family service
        // or a null devId it stays 0 and nothing opens.
        int hasDevId = 0;
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            long homeId = familyService.getCurrentHomeId();
            List<DeviceBean> deviceBeanList =  TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            if (devId != null) {
                for (DeviceBean bean : deviceBeanList) {
                    if (devId.equals(bean.getDevId())) {
                        hasDevId = 1;
                        break;
                    }
                }
            }
        }

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        // Opens only when the device is known, an activity exists, the panel caller service is
        // available and the device belongs to the current home.
        if ((deviceBean == null) || (getCurrentActivity() == null) || (panelCallerService == null) || (hasDevId == 0)) return;
        // The panel is started on the activity's UI thread, because React methods run on a
        // background thread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                // Without extras, an empty Bundle is passed instead of null.
                if (extras != null) {
                    bundle = Arguments.toBundle(extras);
                }
                panelCallerService.goPanel(getCurrentActivity(), deviceBean, bundle);
            }
        });
    }

    /**
     * Opens devId's panel with its UI id replaced by uiID_version; for example, uiID abc and
     * version 1.3 give abc_1.3.
     */
    private void goPanel(String uiID, String version, String devId, ReadableMap extras) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || deviceBean.getProductBean() == null) return;
        // Round-tripping the bean through JSON yields a separate DeviceBean, so the UI change
        // below leaves the bean held by the device data store untouched.
        String devBeanToString = JSONObject.toJSON(deviceBean).toString();
        DeviceBean fakeDeviceBean = JSON.parseObject(devBeanToString, DeviceBean.class);
        fakeDeviceBean.getProductBean().getUiInfo().setUi(uiID + "_" + version);
        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) ServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
        if ((deviceBean == null) || (getCurrentActivity() == null) || (panelCallerService == null)) return;
        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle = Arguments.toBundle(extras);
                }
                panelCallerService.goPanel(getCurrentActivity(), fakeDeviceBean, bundle);
            }
        });
    }

    /**
     * Broadcast message to others
     * @param broadcastId Required Broadcast topic id.
     * @param data Optional Broadcast data.
     */
    @ReactMethod
    public void broadcastMessage(String broadcastId, ReadableMap data) {
        // Any TYRCTNavManager registered on the bus with the same topic, including this one,
        // receives the event in onEvent.
        BroadcastEvent broadcastEvent = new BroadcastEvent();
        broadcastEvent.broadcastId = broadcastId;
        broadcastEvent.data = data;
        TuyaSmartSdk.getEventBus().post(broadcastEvent);
    }


    /**
     * Copies data into a new map and emits it to JavaScript as the receiveBroadcast device event;
     * the topic id is not included.
     */
    public void receiveBroadcast(ReadableMap data) {
        if (this.getReactApplicationContext() != null) {
            WritableMap params = Arguments.createMap();
            params.merge(data);
            this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("receiveBroadcast", params);
        }
    }


    /**
     * Listen to the broadcast topic.
     * @param broadcastId Required Broadcast topic id.
     */
    @ReactMethod
    public void broadcastReceiverRegister(String broadcastId) {
        // An empty id registers nothing. Each call replaces the topic, so a module listens to one
        // topic at a time: the latest one.
        if (! TextUtils.isEmpty(broadcastId)) {
            this.mBroadcastId = broadcastId;
            TuyaSmartSdk.getEventBus().register(this);
        }
    }

    public TYRCTNavManager(ReactApplicationContext reactContext) {
      super(reactContext);
    }

    /**
     * Adding the lifecycle listener here is what makes onHostDestroy run.
     */
    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {

    }

    /**
     * Leaves the bus only if broadcastReceiverRegister joined it, and calls cancelAll on the
     * latest pushWithUIID Business, if one exists.
     */
    @Override
    public void onHostDestroy() {
        if (!TextUtils.isEmpty(mBroadcastId)) {
            TuyaSmartSdk.getEventBus().unregister(this);
        }
        if (mBussiness != null) {
            mBussiness.cancelAll();
        }
    }

    /**
     * Takes the BroadcastEvent type that broadcastMessage posts; an event is passed on only when
     * its topic equals mBroadcastId and an activity is present, and is dropped otherwise.
     */
    public void onEvent(final BroadcastEvent broadcastEvent) {
        if(!TextUtils.isEmpty(broadcastEvent.broadcastId) && broadcastEvent.broadcastId.equals(mBroadcastId)){
            if (this.getCurrentActivity() != null) {
                receiveBroadcast(broadcastEvent.data);
            }
        }
    }

    /**
     * JavaScript reaches this module under this name through NativeModules.
     */
    @Override
    public String getName() {
        return "TYRCTNavManager";
    }
}
