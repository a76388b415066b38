package com.tuya.smart.push.api;

import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * @describe 信鸽推送服务提供者中转消息
 */
public abstract class XGParsePushService extends BaseService {

    /**
     * 解析信鸽推送消息体
     */
    public abstract PushBean parseIntent(Intent intent);

    /**
     * 处理推送内容
     */
    public abstract void handlePush(PushBean pushBean);
}
