/*
 * Abstract contract for Huawei push: a subclass parses an Intent into a PushBean, which handlePush
 * then takes for processing.
 */
package com.tuya.smart.push.api;

import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;

import unnamed.BaseService;

/**
 * @describe Huawei服务提供者中转消息
 */
public abstract class HuaweiPushService extends BaseService {

    /**
     * 解析Huawei推送消息体
     */
    public abstract PushBean parseIntent(Intent intent);

    public abstract void handlePush(PushBean pushBean);

}
