package com.tuya.smart.android.tangram.manager;

/**
 * A simple pojo lifecylce interface that exposes methods to add and remove
 * {@link LifecycleListener}s that are called in response to state changes in an underlying
 * lifecycle or root lifecycle.
 */
public interface Lifecycle {
    /**
     * 添加监听器显示传入的 {@link LifecycleListener} 观察从状态变化
     * 这个生命周期。
     *
     * @param listener The listener.
     */
    void addListener(LifecycleListener listener);

    /**
     *停止指定的监听器调用这个lifecycle’的事件。
     * @param listener The listener to remove.
     */
    void removeListener(LifecycleListener listener);
}
