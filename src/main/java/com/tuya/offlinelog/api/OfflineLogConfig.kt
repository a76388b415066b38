package com.tuya.offlinelog.api

/**
 * 日志模块配置类
 */
object OfflineLogConfig {
    /**
     * 上报日志的间隔时间
     */
    @JvmStatic
    var autoUploadPeriod: Int = 60 * 60
}
