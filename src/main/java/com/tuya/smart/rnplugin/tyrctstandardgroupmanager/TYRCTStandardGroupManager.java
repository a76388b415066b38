/*
 * Lets JS publish data-point commands to a device group, read the group's device counts and be
 * told when group data changes, under the module name "TYRCTStandardGroupManager". The group id
 * and device id are read from the current activity's intent extras, and a GroupPresenter built
 * from them does the actual work. The constructor builds the presenter only if an activity already
 * exists, and each ReactMethod retries through initData while it is still null. Subscribing
 * registers this module on the SDK event bus, so each DataChangeEvent is forwarded to JS as
 * "groupDataChange". The subscription is removed when the host is destroyed.
 */
package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.BridgeDataConverter;
import unnamed.DataChangeEvent;
import unnamed.GroupPresenter;

public class TYRCTStandardGroupManager extends ReactContextBaseJavaModule implements LifecycleEventListener,
        ITYRCTStandardGroupManagerSpec {
    /**
     * Intent extra key holding the group id, read as a long with -1 as its fallback.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    private long mGroupId;
    private String mDevId;

    private GroupPresenter mPresenter;

    /**
     * When no activity exists yet, the ids and presenter are left unset and are filled in by the
     * first ReactMethod that calls initData.
     */
    public TYRCTStandardGroupManager(ReactApplicationContext reactContext) {
        super(reactContext);
        Activity activity = getCurrentActivity();
        if (null == activity) {
            return;
        }
        mGroupId = getGroupID();
        mDevId = getDeviceID();
        mPresenter = new GroupPresenter(activity, mGroupId, mDevId);
    }

    /**
     * Returns -1 when there is no activity or the intent lacks the extra, for example when the
     * screen was opened for a single device.
     */
    private long getGroupID() {
        long groupId = -1;
        if (getCurrentActivity() != null) {
            Intent intent = getCurrentActivity().getIntent();
            groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1);
        }
        return groupId;
    }

    /**
     * Returns null when there is no activity or no "devId" extra in its intent.
     */
    private String getDeviceID() {
        String devId = null;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            devId = intent.getStringExtra("devId");
        }
        return devId;
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * Repeats the constructor's steps; it does nothing while there is still no activity, so
     * callers must check mPresenter again afterwards.
     */
    private void initData() {
        Activity activity = getCurrentActivity();
        if (null == activity) {
            return;
        }
        mGroupId = getGroupID();
        mDevId = getDeviceID();
        mPresenter = new GroupPresenter(activity, mGroupId, mDevId);
    }

    @Override
    public String getName() {
        return "TYRCTStandardGroupManager";
    }

    /**
     * 发布dpCodes
     */
    @ReactMethod
    public void publishDpCodes(ReadableMap readableMap, final Callback callResult, final Callback callError) {
        // A null map, or a presenter still null after initData, throws here and ends up in the
        // catch blocks, which report the message through callError.
        try {
            ReadableMap jsParam = readableMap.getMap("command");
            if (null == mPresenter) {
                initData();
            }
            // Only the first result is reported back to JS
            final int[] index = {0};
            mPresenter.publishDpCodes(BridgeDataConverter.convert(jsParam), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    // Post-increment makes only the first result count: the first call reads 0 and
                    // sets 1, and any later onError or onSuccess reads 1 and is ignored.
                    if (index[0]++ == 0) {
                        L.i("<==>", "Publish error：" + code + "|" + error);
                        callError.invoke(BridgeDataConverter.toErrorMap(error));
                    }
                }

                @Override
                public void onSuccess() {
                    if (index[0]++ == 0) {
                        L.i("<==>", "Publish success");
                        callResult.invoke(BridgeDataConverter.toSuccessMap("TY_SUCCESS"));
                    }
                }
            });
        } catch (IllegalViewOperationException e) {
            callError.invoke(BridgeDataConverter.toErrorMap(e.getMessage()));
        } catch (Exception e) {
            callError.invoke(BridgeDataConverter.toErrorMap(e.getMessage()));
        }
    }

    @ReactMethod
    public void getDeviceNumWithDpCode(String dpCode, final Callback callback) {
        if (null == mPresenter) {
            initData();
        }

        if (null == mPresenter) {
            callback.invoke(0);
            return;
        }
        mPresenter.countDevicesWithDpCode(dpCode, new IGroupDpCodeCountCallBack() {
            @Override
            public void onError(String code, String error) {
                callback.invoke(0);
            }

            @Override
            public void onSuccess(int onlineCount) {
                callback.invoke(onlineCount);
            }
        });
    }

    @ReactMethod
    public void getGroupDeviceNum(final Callback callback) {
        if (null == mPresenter) {
            initData();
        }
        if (null == mPresenter) {
            callback.invoke(0);
            return;
        }
        callback.invoke(mPresenter.getDeviceCount());
    }

    @ReactMethod
    public void subscribeGroupDataChange() {
        // Registration makes onEvent receive DataChangeEvent posts; it must be paired with
        // unsubscribeGroupDataChange, which onHostDestroy also calls.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @ReactMethod
    public void unsubscribeGroupDataChange() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Emits a global device event rather than one aimed at a view, so any JS listener for
     * "onDpCodeChange" receives it.
     */
    public void onDpCodeChange(ReadableMap readableMap) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onDpCodeChange", readableMap);
        }
    }

    public void groupDataChange(ReadableMap readableMap) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("groupDataChange", readableMap);
        }
    }

    /**
     * The event's contents are not forwarded: JS gets "groupDataChange" with a null payload and
     * has to query again for fresh data.
     */
    public void onEvent(DataChangeEvent event) {
        groupDataChange(null);
    }

    @Override
    public void onHostDestroy() {
        unsubscribeGroupDataChange();
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }
}
