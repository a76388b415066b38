package com.tuya.offlinelog.api

import java.io.Serializable

/**
 * <p>日志上传回调</p>
 *
 *
 *
 */
interface UploadCallback : Serializable {
    /**
     * 上传成功
     */
    fun onSuccess()

    /**
     * 上传失败
     *
     * @param msg     失败信息
     */
    fun onFailed(code: String, msg: String)
}
