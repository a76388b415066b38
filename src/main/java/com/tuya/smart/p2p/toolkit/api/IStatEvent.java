package com.tuya.smart.p2p.toolkit.api;

import java.util.Map;

/**
 * 统计跟踪事件接口，用于提供统计跟踪相关方法。
 */
public interface IStatEvent {

    /**
     * APM 日志。
     *
     * @param key   关键字。
     * @param value 值。
     */
    void sendAPMLog(String key, String value);

    /**
     * IPC 额外数据日志。
     *
     * @param extInfo 参数列表。
     */
    void sendIPCExtraDataLog(Map<String, Object> extInfo);

    /**
     * 本地日志。
     *
     * @param eventName 事件名。
     */
    void sendNativeLog(String eventName);

    /**
     * 全链路跟踪。
     *
     * @param module     模块名。
     * @param action     动作名称。
     * @param time       时间。
     * @param errorInfo  错误信息。
     * @param key        关键字。
     * @param actionCost 耗时。
     */
    void sendFullLinkLog(String module, String action, Object time, String errorInfo, String key, long actionCost);
}
