/*
 * Groups fixed string keys for the start-up, hot start, new start and first-install statistics
 * events in one final class, so they can be referenced without creating an instance.
 */
package com.tuya.smart.statsdk.bean;

/**
 * @description: 定义内部统计事件类型
 */
public final class EventId {

    /**
     * 启动
     */
    public static final  String START = "46v1bEhfVLjrv155l08bD";

    /**
     * 启动时间事件
     */
    public static final  String START_TIME = "0b2cca8f89350ce0e83ae38c9a8eda54";

    /**
     * 热活
     */
    public static final  String START_HOT = "6f38b3c41c4702c6aa51db66520ad3c6";

    /**
     * 新的启动
     */
    public static final  String START_NEW = "0c8f6addbe9678138904f12722c9a724";

    /**
     * 首次安装
     */
    public static final  String INSTALL = "40mTBLAujFV0yh61pShvg";

    /**
     * Holds the same string as START_NEW, so both names identify one event and compare as equal.
     */
    public static final  String TY_EVENT_APP_LAUNCH = "0c8f6addbe9678138904f12722c9a724";
}
