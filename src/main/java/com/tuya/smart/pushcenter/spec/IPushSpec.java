/*
 * Defines what a push message handler supplies: its type key, optional title, content, context,
 * media, display type and intent overrides, and a parser that turns a pushed object into a
 * CommonMeta using a given register.
 */
package com.tuya.smart.pushcenter.spec;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.pushcenter.bean.Media;
import com.tuya.smart.pushcenter.meta.CommonMeta;

public interface IPushSpec {

    /**
     * 设置该通知类型
     */
    public String setMessageType();

    /**
     * 设置该通知的标题
     */
    public String setMessageTitle();

    /**
     * 设置该通知的内容
     */
    public String setMessageContent();

    /**
     * 设置上下文
     */
    public Context setContext();

    /**
     * 设置该通知的多媒体效果
     */
    public Media setMedia();

    /**
     * 设置该通知的显示方式
     */
    public int setDisplayType();

    /**
     * 设置该通知的跳转
     */
    public Intent setIntent();

    /**
     * 解析PushMessage
     */
    public CommonMeta parser(Object object, IPushSpec register);

}
