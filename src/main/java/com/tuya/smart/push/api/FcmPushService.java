/*
 * Subclasses turn a push Intent into a PushBean and then act on it through handlePush;
 * getTokenState reports the token status as an int.
 */
package com.tuya.smart.push.api;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * Google服务提供者中转消息
 * 提供给调用方
 */
public abstract class FcmPushService extends BaseService {

    /**
     * 解析Google推送消息体
     */
    public abstract PushBean parseIntent(Intent intent);

    public abstract void handlePush(PushBean pushBean);

    public abstract int getTokenState(Context context);
}
