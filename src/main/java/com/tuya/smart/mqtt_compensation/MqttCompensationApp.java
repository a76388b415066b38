/*
 * Receives compensation messages delivered over MQTT and forwards them to the push center. Routing
 * with action "register" subscribes this object as the SDK's MQ push listener, so each delivered
 * result comes back through onResult into handleCompensation. A separate user event starts a
 * CompensationTask on login and stops it on logout. handleCompensation drops a message when the
 * cached channel flag is set and there is no current activity, or when the personal service
 * reports it is disabled; otherwise the message link is parsed and posted with source "mqtt".
 */
package com.tuya.smart.mqtt_compensation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.bean.push.MQCompensationBean;

import unnamed.AppContextHolder;
import unnamed.BaseModuleApp;
import unnamed.CompensationTask;
import unnamed.PushConfig;
import unnamed.ServiceManager;
import unnamed.AppInitHelper;
import unnamed.CacheUtil;

public class MqttCompensationApp extends BaseModuleApp implements ITuyaGetBeanCallback {

    /**
     * Replaced with a fresh task on every login; logout stops only the most recent one, because
     * earlier references are overwritten.
     */
    CompensationTask mqttTask = null;

    @Override
    public void onResult(Object result) {
        // The cast expects the MQ push listener to deliver only MQCompensationBean results.
        handleCompensation((MQCompensationBean) result);
    }


    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // A missing bundle maps to the empty string, which matches no case, so nothing happens.
        switch (bundle == null ? "" : bundle.getString("action", "")) {
            case "register":
                this.registerPushListener();
                break;
            case "unregister":
                break;
        }

    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        if (TextUtils.equals(event, "global_user_event")) {
            boolean login = bundle.getBoolean("login");
            if (login) {
                mqttTask = new CompensationTask();
                mqttTask.start();
            } else {
                if (mqttTask != null) {
                    mqttTask.stop();
                }
            }
        }
    }


    private void registerPushListener() {

        ITuyaPush pushInstance = TuyaHomeSdk.getPushInstance();
        if (pushInstance != null) {
            pushInstance.registerMQPushListener(this);
        }
    }


    public void handleCompensation(MQCompensationBean bean) {
        // Skip while the app is in the background when the FCM channel is selected
        if (isPushChannelSelected() && AppInitHelper.getCurrentActivity() == null) {
            L.i("MqttCompensationApp", "is Fcm and is in background");
            return;
        }
        PersonalService service = AppContextHolder.getInstance().getService(PersonalService.class.getName());
        // A null service does not block delivery; only an explicit disabled state does.
        if (service != null && !service.isEnabled()) {
            return;
        }
        String link = bean.getLink();
        String type = bean.getType();
        L.d("MqttCompensationApp", "onResult link:" + link);
        L.d("MqttCompensationApp", "onResult type:" + type);
        L.i("MqttCompensationApp", "onResult timestamp:" + bean.getTimeStamp());

        PushBean pushBean = PushUtil.parseMessage(link);
        // A link that PushUtil cannot parse into a PushBean is dropped here, after only the link,
        // type and timestamp have been logged.
        if (pushBean != null) {
            L.d("MqttCompensationApp", "onResult push bean:" + pushBean.toString());
            // With the tag enabled, a ct of "alert" becomes "mqtt alert", which marks the message
            // as having come from MQTT.
            if (PushConfig.enableMqttTag) {
                pushBean.setCt("mqtt " + pushBean.getCt());
            }
            PushCenterService centerService =
                    ServiceManager.getInstance().getService(PushCenterService.class.getName());
            centerService.onPostData(pushBean,
                    "mqtt"
            );
        }
    }

    private boolean isPushChannelSelected() {

        return CacheUtil.getBoolean("push_chanel_select");
    }
}
