/*
 * Module entry for camera features. It routes camera deep links, turns camera push messages into
 * doorbell screens, notifications or popups, and starts or stops listening for those pushes as the
 * user logs in or out. invokeEvent registers the static pushCallback on the home SDK camera
 * instance at login and removes it otherwise. pushCallback drops messages it has already seen,
 * then picks a screen by event type, app state and Android version. On Android 10 or later with
 * the app in the background, it goes through the camera push service. route handles its url, then
 * stops that service.
 */
package com.tuya.smart.camera;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.tuya.smart.android.camera.api.bean.CameraPushDataBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.camera.base.utils.DeviceInfoUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panel.api.AbsCameraPushService;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;
import unnamed.CameraPlaybackRequest;
import unnamed.ActivityRouter;
import unnamed.ServiceManager;
import unnamed.R;
import unnamed.CameraNavigator;
import unnamed.ActivityStack;
import unnamed.AppInitHelper;
import unnamed.EventPoster;
import unnamed.DeviceEvent;

public class CameraApp extends BaseModuleApp {

    private static final String TAG = "CameraApp";

    /**
     * Set at login so that unregisterCameraPushListener removes the callback from the same
     * instance it was added to. It stays null until the first login event.
     */
    private ITuyaHomeCamera cameraInstance;

    /**
     * Static, so every CameraApp instance registers and removes this one object. It reads the
     * static pushCenterService, which is set when the class initialises.
     */
    private static ITuyaGetBeanCallback<CameraPushDataBean> pushCallback = new ITuyaGetBeanCallback<CameraPushDataBean>() {
        @Override
        public void onResult(CameraPushDataBean bean) {
            L.d(TAG, "onMqtt_43_Result on callback");
            // The edata value serves as the message id, both for the duplicate check and for the
            // msgid extras.
            String msgId = bean.getEdata();
            // Skips a push already recorded for this id and for the timestamp scaled by 1000 as a
            // string; for example, a timestamp of 1234567890 is checked as "1234567890000".
            if (pushCenterService.ifMsgExist(msgId, bean.getTimestamp() * 1000L + "")) {
                return;
            }
            // Three outcomes: ac_doorbell opens the doorbell action screen; other types open the
            // doorbell panel when shouldOpenDoorbellPanel allows it; the rest become a
            // notification or a popup.
            if ("ac_doorbell".equals(bean.getEtype())) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_camera_uuid", bean.getDevId());
                bundle.putLong("doorbell_start_time", bean.getTimestamp() * 1000);
                pushCenterService.wakeUpScreen(AppContextHolder.getAppContext());
                // Android 10 and later limit activity starts from the background, so a
                // backgrounded app passes a router intent to the camera push service. In the
                // foreground, or on older versions, the screen opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppContextHolder.isAppInBackground()) {
                    AbsCameraPushService cameraPushService = getCameraPushService();
                    // When no camera push service is registered, nothing is shown beyond waking
                    // the screen.
                    if (cameraPushService != null) {
                        Intent launchIntent = new Intent();
                        launchIntent.setAction("com.tuya.smart.action.router");
                        // The url repeats the bundle's uuid and start time as query parameters, so
                        // both routes carry the same values.
                        launchIntent.putExtra("url",
                                "tuyaSmart://camera_action_doorbell?extra_camera_uuid=" + bean.getDevId() + "&doorbell_start_time=" + bean.getTimestamp() * 1000L);
                        launchIntent.putExtra("msgid", bean.getEdata());
                        launchIntent.putExtra("content", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_tap_answer));
                        launchIntent.putExtra("title", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                        launchIntent.putExtras(bundle);
                        cameraPushService.starTuyaCameraService(launchIntent, AppContextHolder.getAppContext());
                    }
                } else {
                    ActivityRouter.navigate(new CameraPlaybackRequest(AppContextHolder.getAppContext(), "camera_action_doorbell").putExtras(bundle));
                }
            } else {
                // When shouldOpenDoorbellPanel returns true, the full doorbell panel opens;
                // otherwise a notification or popup is used.
                if (ActivityStack.shouldOpenDoorbellPanel()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", bean.getDevId());
                    bundle.putString("extra_camera_type", bean.getEtype());
                    bundle.putString("msgid", bean.getEdata());
                    bundle.putString("content", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_tap_answer));
                    bundle.putString("title", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                    pushCenterService.wakeUpScreen(AppContextHolder.getAppContext());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppContextHolder.isAppInBackground()) {
                        AbsCameraPushService cameraPushService = getCameraPushService();
                        if (cameraPushService != null) {
                            Intent intent = new Intent();
                            intent.setAction("com.tuya.smart.action.router");
                            intent.putExtra("url", "tuyaSmart://camera_door_bell?devId=" + bean.getDevId()
                                    + "&msgid=" + bean.getEdata() + "&extra_camera_type=" + bean.getEtype());
                            intent.putExtras(bundle);
                            cameraPushService.starTuyaCameraService(intent, AppContextHolder.getAppContext());
                        }
                    } else {
                        ActivityRouter.navigate(new CameraPlaybackRequest(AppContextHolder.getAppContext(), "camera_door_bell").putExtras(bundle));
                    }
                } else {
                    Intent intent;
                    // With no current activity, the push becomes a system notification that opens
                    // the device panel. With one, a popup is shown instead, using the same string
                    // for title and content.
                    if (AppInitHelper.getCurrentActivity() == null) {
                        AbsCameraPushService cameraPushService = getCameraPushService();
                        if (cameraPushService != null) {
                            intent = new Intent();
                            intent.setAction("com.tuya.smart.action.router");
                            intent.putExtra("url", "tuyaSmart://panel?" + "devId" + "=" + bean.getDevId());
                            intent.putExtra("msgid", bean.getEdata());
                            intent.putExtra("content", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                            intent.putExtra("title", AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                            // Restricts the router intent to this app's package.
                            intent.setPackage(AppContextHolder.getAppContext().getPackageName());
                            cameraPushService.sendNotification(intent, AppContextHolder.getAppContext().getApplicationContext(), bean.getDevId());
                        }
                    } else {
                        pushCenterService.showPopWindow(AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active),
                                AppContextHolder.getAppContext().getString(R.string.ipc_doorbell_active));
                    }
                }
            }
        }
    };

    /**
     * Looked up once, at class load, from AppContextHolder's services. The camera push service, by
     * contrast, is fetched through ServiceManager on every use.
     */
    private static PushCenterService pushCenterService = (PushCenterService) AppContextHolder.getInstance().getService(PushCenterService.class.getName());

    /**
     * Logs and returns null when no implementation is registered, and each caller checks for that
     * null.
     */
    private static AbsCameraPushService getCameraPushService() {
        AbsCameraPushService cameraPushService = (AbsCameraPushService) ServiceManager.getInstance().getService(AbsCameraPushService.class.getName());
        if (cameraPushService == null) {
            L.e(TAG, "impl of AbsCameraPushService not found");
        }
        return cameraPushService;
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        L.i(TAG, "enter ipc route");
        // Only camera_action and cameraPanel with a non-null bundle do anything here; any other
        // url goes straight to the service stop below.
        if ("camera_action".equals(url)) {
            if (bundle != null) {
                handleCameraAction(context, bundle);
            }
        } else if ("cameraPanel".equals(url)) {
            if (bundle != null) {
                gotoMessageRouter(context, bundle);
            }
        }
        // Runs after every route call, whatever the url, so handling any route stops the camera
        // push service.
        AbsCameraPushService cameraPushService = getCameraPushService();
        if (cameraPushService != null) {
            cameraPushService.stopTuyaCameraService();
        }
    }

    private void handleCameraAction(final Context context, final Bundle bundle) {
        // The device is first looked up through DeviceInfoUtils; inside the callback it is read
        // from the SDK's data instance by the same devId.
        final String devId = bundle.getString("devId");
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void onDeviceBean(DeviceBean devBean) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                String messageType = bundle.getString("messageType");
                // A device missing from the SDK data leads to no navigation and no event.
                if (deviceBean != null) {
                    // Devices with ui type NA open a native panel chosen by message type, and
                    // other message types open nothing. Devices with any other ui type are
                    // announced through a DeviceEvent.
                    if ("NA".equals(deviceBean.getUiType())) {
                        bundle.putString("extra_camera_uuid", devId);
                        if ("doorbell".equals(messageType)) {
                            ActivityRouter.navigate(ActivityRouter.buildRequest(context, "doorbell_camera_panel", bundle));
                        } else if ("ac_doorbell".equals(messageType)) {
                            ActivityRouter.navigate(ActivityRouter.buildRequest(context, "camera_panel_2", bundle));
                        }
                    } else {
                        EventPoster.post(new DeviceEvent(devId));
                    }
                }

            }

            // Lookup errors are ignored, so the route ends without showing any screen.
            @Override
            public void onError(String errorMessage, String errorCode) {

            }


        });
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {// 切换用户/登录/登出
            // A login event registers the push callback. Any other value, including a missing
            // login flag that reads as false, unregisters it.
            if (bundle.getBoolean("login")) {
                registerCameraPushListener();
            } else {
                unregisterCameraPushListener();
            }

        }
    }


    private void registerCameraPushListener() {
        // Refreshes the stored camera instance on each login. A null instance leaves the callback
        // unregistered.
        cameraInstance = TuyaHomeSdk.getCameraInstance();
        if (cameraInstance != null) {
            cameraInstance.registerCameraPushListener(pushCallback);
        }
    }

    private void unregisterCameraPushListener() {
        // Does nothing before the first successful registration, while cameraInstance is still
        // null.
        if (cameraInstance != null) {
            cameraInstance.unRegisterCameraPushListener(pushCallback);
        }
    }

    private void gotoMessageRouter(Context context, Bundle bundle) {
        String type = bundle.getString("type");
        L.i(TAG, "gotoMessageRouter, type: " + type);
        // Only type ipcroute opens the panel; other types are logged and otherwise ignored.
        if ("ipcroute".equals(type)) {
            String devId = bundle.getString("devId");
            String time = bundle.getString("time");
            int tmpTime = 0;
            // Only a 13-character time string is converted, from milliseconds to whole seconds;
            // for example, "1234567890123" becomes 1234567890. Any other length, or text that
            // fails to parse, leaves 0.
            if (!TextUtils.isEmpty(time) && time.length() == 13) {
                try {
                    tmpTime = (int) (Long.parseLong(time) / 1000);
                } catch (Exception ignore) {
                }
            }
            L.i(TAG, "message router, time: " + time);
            CameraNavigator.openCameraPanel(context, devId, tmpTime, false);
        }
    }

}
