package com.tuya.smart.api;

import com.tuya.smart.api.bean.PushBean;

/**
 * Consulted for a received push; returning true stops that notification's normal jump.
 */
public interface IPushJumpInterceptionCallBack {

    /**
     * 是否拦截通知
     *
     * @return true 拦截 false 不拦截
     */
    boolean interceptPush(PushBean pushBean);
}
