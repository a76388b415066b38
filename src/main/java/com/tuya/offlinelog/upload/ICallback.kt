package com.tuya.offlinelog.upload

/**
 * Reports a plain success or failure, with an optional error code and message.
 */
interface ICallback {

    fun onSuccess()
    fun onFailed(code: String?, error: String?)
}
