package com.tuya.offlinelog.api

import android.content.Context
import unnamed.BaseService

/**
 * <p>日志记录服务</p>
 *
 *
 *
 */
abstract class OfflineLogService : BaseService() {

    /**
     * 初始化日志模块
     *
     * @param context 上下文
     * @param appId appId
     */
    abstract fun init(context: Context, appId: String)

    /**
     * 记录日志
     *
     * @param type     日志类型
     * @param key      key
     * @param value    value
     */
    abstract fun log(type: LogType, key: String, value: Any)

    /**
     * 登录
     */
    abstract fun login(context: Context)

    /**
     * 退出登录
     */
    abstract fun logout(context: Context)

    /**
     * 主动上传
     *
     */
    abstract fun upload(context: Context, callback: UploadCallback)
}
