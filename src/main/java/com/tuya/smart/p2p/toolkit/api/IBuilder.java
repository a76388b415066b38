package com.tuya.smart.p2p.toolkit.api;

import java.util.concurrent.Executor;

/**
 * 构建器接口，用于提供相关对象。
 */
public interface IBuilder {

    /**
     * 获取统计事件对象。
     *
     * @return 统计事件对象。
     */
    IStatEvent getStatEvent();

    /**
     * 获取库加载器。
     *
     * @return 库加载器对象。
     */
    ILibLoader getLibLoader();

    /**
     * 获取执行器对象。
     *
     * @return 执行器对象。
     */
    Executor getExecutor();
}
