package com.tuya.smart.push.api;

import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * @describe Oppo服务提供者中转消息
 */
public abstract class OppoParsePushService extends BaseService {

    /**
     * 解析Oppo推送消息体
     */
    public abstract PushBean parseIntent(Intent intent);

    /**
     * 处理推送内容
     */
    public abstract void handlePush(PushBean pushBean);
}
