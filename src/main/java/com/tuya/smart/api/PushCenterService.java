/*
 * Abstract push-center service whose implementations parse three kinds of push bean, cache
 * messages and check whether one already exists by id and type. They surface messages as
 * notifications or pop-up windows and can wake the screen. Callbacks added through
 * addPushJumpInterceptor return a boolean that decides whether a notification jump is intercepted.
 */
package com.tuya.smart.api;

import android.content.Context;

import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.api.bean.NotificationBean;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

import unnamed.BaseService;

public abstract class PushCenterService extends BaseService {


    public abstract void initPushCenter();

    public abstract void parsePushAlarmBean(PushAlarmBean alarmBean);

    public abstract void parsePushBean(PushBean pushBean);

    public abstract void parseTuyaPushBean(TuyaPushBean tuyaPushBean);

    public abstract void addCacheMessage(String id, String type, String formJson);

    public abstract void handlePushBean(PushBean pushBean);

    public abstract void wakeUpScreen(Context context);

    public abstract void showPopWindow(String title, String msg);

    public abstract void showNotificaion(NotificationBean notificationBean);

    @Deprecated
    public abstract boolean ifMsgExist(String id, String type);

    /**
     * Overload that adds the message creation time to the id and type lookup; the two-argument
     * form is deprecated.
     */
    public abstract boolean ifMsgExist(String id, String type, String msgCreateTime);

    @Deprecated
    public abstract void onPostData(PushBean pushBean);

    /**
     * Overload that takes the raw payload string with the parsed bean; the single-argument form is
     * deprecated.
     */
    public abstract void onPostData(PushBean pushBean, String payload);

    /**
     * 添加接收通知跳转拦截回调
     *
     * @param callBack
     */
    public abstract void addPushJumpInterceptor(IPushJumpInterceptionCallBack callBack);
}
