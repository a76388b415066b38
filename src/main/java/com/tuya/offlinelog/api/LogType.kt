/*
 * Kinds of log entry a caller can record; Apm only.
 */
package com.tuya.offlinelog.api

/**
 * <p>日志类型</p>
 *
 *
 *
 */
enum class LogType {
    Apm
}
