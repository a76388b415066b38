package com.tuya.share.core;

/**
 * 分享的接口，需要各个形式的分享来实现此接口。
 *
 */
public interface IShare {
}
