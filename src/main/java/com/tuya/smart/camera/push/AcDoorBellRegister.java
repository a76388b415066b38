/*
 * Handles push messages of type "ac_doorbell". It turns a PushCenterBean into a Bundle holding the
 * device id, the message fields and a call start time in milliseconds. When the app is in the
 * foreground and the device is known, it wakes the screen and opens the doorbell screen. On
 * Android Q and later, when a background start is allowed, it does this through TuyaCameraService;
 * otherwise it routes there directly. In that case it returns null to mark the message as handled.
 * Every other case falls through to the superclass parser.
 */
package com.tuya.smart.camera.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;
import com.tuya.smart.pushcenter.spec.IPushSpec;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;

public class AcDoorBellRegister extends AbstractPushSpec {

    private PushCenterService pushCenterService;

    @Override
    public String setMessageType() {
        return "ac_doorbell";
    }

    @Override
    public CommonMeta parser(Object message, IPushSpec pushSpec) {
        // The service is looked up on the first call and cached in the field for later messages.
        if (pushCenterService == null) {
            pushCenterService = (PushCenterService) AppContextHolder.getServiceRegistry().getService(PushCenterService.class.getName());
        }

        if (message instanceof PushCenterBean) {
            // The device id comes from the extra map and is reused below as both "devId" and
            // "extra_camera_uuid".
            String devId = (String) ((PushCenterBean) message).getExtra().get("devId");

            long startTime;
            try {
                // The timestamp is taken as seconds and converted to milliseconds, so "12" becomes
                // 12000. A null or non-numeric value throws, and the catch falls back to the
                // current time.
                startTime = Long.parseLong(((PushCenterBean) message).getTimestamp()) * 1000;
            } catch (Exception e) {
                startTime = System.currentTimeMillis();
            }

            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("extra_camera_uuid", devId);
            bundle.putString("extra_camera_type", ((PushCenterBean) message).getMessageType());
            bundle.putString("msgid", ((PushCenterBean) message).getMsgId());

            bundle.putString("title", ((PushCenterBean) message).getTitle());
            bundle.putString("content", ((PushCenterBean) message).getContent());
            bundle.putLong("doorbell_start_time", startTime);
            // Both conditions must hold. If the app is in the background or the device is not in
            // the local data, the message goes on to super.parser at the end of the method.
            if (ActivityStack.isAppInForeground() && TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {

                pushCenterService.wakeUpScreen(AppContextHolder.getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppContextHolder.canStartActivityFromBackground()) {

                    Intent intent = new Intent(AppContextHolder.getContext(), TuyaCameraService.class);
                    intent.setAction("com.tuya.smart.action.router");
                    // The route URL repeats devId and the start time as query parameters, and the
                    // full bundle is attached as extras as well.
                    intent.putExtra("url", "tuyaSmart://camera_action_doorbell?extra_camera_uuid=" + devId + "&doorbell_start_time=" + startTime);
                    intent.putExtras(bundle);
                    AppContextHolder.getContext().startForegroundService(intent);
                } else {
                    CameraNotifactionManager.showDoorBellDirectCalling(bundle);
                }
                // null tells the caller this handler consumed the message.
                return null;
            }
        } else {
            return super.parser(message, pushSpec);
        }
        // Reached when the bean did not meet the foreground or known-device condition.
        return super.parser(message, pushSpec);
    }
}
