/*
 * Handles push messages of type "doorbell". It copies the device id, message id, type, title and
 * content into a Bundle. When the app is in the foreground and the device is known, it wakes the
 * screen. On Android Q and later, when a background start is allowed, it opens the call screen
 * through TuyaCameraService; otherwise it routes there with
 * CameraNotifactionManager.showDoorBellCalling. In that case it returns null. Every other case
 * falls through to the superclass parser.
 */
package com.tuya.smart.camera.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.pushcenter.bean.PushCenterBean;
import com.tuya.smart.pushcenter.meta.CommonMeta;
import com.tuya.smart.pushcenter.spec.AbstractPushSpec;
import com.tuya.smart.pushcenter.spec.IPushSpec;

import unnamed.ActivityStack;
import unnamed.AppContextHolder;

/**
 * 可视对讲
 */

public class DoorBellRegister extends AbstractPushSpec {
    private static final String TAG = "DoorBellRegister";
    private PushCenterService pushCenterService;

    @Override
    public String setMessageType() {
        return "doorbell";
    }

    @Override
    public CommonMeta parser(Object message, IPushSpec pushSpec) {
        L.i(TAG, "parser");
        if (pushCenterService == null) {
            // The service is resolved on the first parse and cached in the field.
            pushCenterService = (PushCenterService) AppContextHolder.getServiceRegistry().getService(PushCenterService.class.getName());
        }

        if (message instanceof PushCenterBean) {
            // The link is only logged; the route below is built from the other fields.
            String link = ((PushCenterBean) message).getLink();

            String uuid = (String) ((PushCenterBean) message).getExtra().get("devId");
            String msgId = ((PushCenterBean) message).getMsgId();
            String messageType = ((PushCenterBean) message).getMessageType();
            L.i(TAG, "link :" + link);
            Bundle bundle = new Bundle();
            bundle.putString("devId", uuid);
            bundle.putString("extra_camera_uuid", uuid);
            bundle.putString("extra_camera_type", messageType);
            bundle.putString("msgid", msgId);

            bundle.putString("title", ((PushCenterBean) message).getTitle());
            bundle.putString("content", ((PushCenterBean) message).getContent());

            // If the app is not in the foreground or the device is unknown, the method skips to
            // super.parser at the end.
            if (ActivityStack.isAppInForeground() && TuyaHomeSdk.getDataInstance().getDeviceBean(uuid) != null) {
                pushCenterService.wakeUpScreen(AppContextHolder.getContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppContextHolder.canStartActivityFromBackground()) {

                    Intent intent = new Intent(AppContextHolder.getContext(), TuyaCameraService.class);
                    intent.setAction("com.tuya.smart.action.router");
                    // The URL query repeats devId, msgid and extra_camera_type, and the bundle
                    // travels as extras too.
                    intent.putExtra("url", "tuyaSmart://camera_door_bell?devId=" + uuid + "&msgid=" + msgId + "&extra_camera_type=" + messageType);
                    intent.putExtras(bundle);
                    AppContextHolder.getContext().startForegroundService(intent);
                } else {
                    CameraNotifactionManager.showDoorBellCalling(bundle);
                }
                // null marks the message as handled here.
                return null;

            }
        } else {
            return super.parser(message, pushSpec);
        }
        // Reached when the foreground or known-device check failed.
        return super.parser(message, pushSpec);

    }
}
