/*
 * Firebase messaging service. Each incoming message's sender and data map are wrapped in a
 * PushMessage and passed to FcmPushManager. Each new non-empty token is first reported as a
 * statistics event, then registered with the SDK push instance under the type "fcm". Registration
 * results are only logged, so a failure is not retried here.
 */
package com.tuya.smart.fcmpush.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.FcmPushManager;
import unnamed.PushMessage;

/**
 * 接受 Fcm 消息的服务
 */
public class TuyaFcmListenerService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The whole data map's toString() goes into the debug log.
        L.d("Push-TuyaFcmListenerService", "FCM message received" + remoteMessage.getData().toString());
        PushMessage pushMessage = new PushMessage(remoteMessage.getFrom(), remoteMessage.getData());
        FcmPushManager.getInstance().handlePushMessage(pushMessage);
    }

    @Override
    public void onNewToken(String token) {
        L.d("Push-TuyaFcmListenerService", "onNewToken = " + token);

        // A null or empty token skips both the statistics report and device registration.
        if (!TextUtils.isEmpty(token)) {
            StatService statService = AppContextHolder.getInstance().getService(StatService.class.getName());
            // When no StatService is available only the report is skipped; registration still
            // proceeds.
            if (statService != null) {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                statService.reportEventMapped("1a13fb3bbe3778b27074722410bf179c", map);
            }

            //判断注册是否成功

            TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                @Override
                public void onSuccess() {
                    L.d("Push-TuyaFcmListenerService", "register device success");
                }

                @Override
                public void onError(String code, String error) {
                    // Only the error code is logged; the error message is dropped.
                    L.d("Push-TuyaFcmListenerService", "register device failed" + code);
                }
            });
        }
    }

}
