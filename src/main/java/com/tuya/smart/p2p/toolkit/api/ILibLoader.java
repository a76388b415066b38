package com.tuya.smart.p2p.toolkit.api;

/**
 * 库加载器接口，用于提供加载库的方法。
 */
public interface ILibLoader {
    /**
     * 加载指定的库。
     *
     * @param libName 待加载库名。
     */
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
