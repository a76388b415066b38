package com.tuya.share.core;

/**
 * 错误码的定义
 *
 */
interface ErrorCode {
}
