/*
 * Implements OfflineLogService by forwarding each of its five overrides unchanged to the matching
 * OfflineLog function, so both entry points act on one shared state.
 */
package com.tuya.offlinelog

import android.content.Context

import com.tuya.offlinelog.api.LogType
import com.tuya.offlinelog.api.OfflineLogService
import com.tuya.offlinelog.api.UploadCallback

class OfflineLogServiceImpl : OfflineLogService() {
    override fun init(context: Context, clientId: String) {
        OfflineLog.init(context, clientId)
    }

    override fun login(context: Context) {
        OfflineLog.login(context)
    }

    override fun logout(context: Context) {
        OfflineLog.logout(context)
    }

    override fun log(type: LogType, version: String, data: Any) {
        OfflineLog.log(type, version, data)
    }

    /**
     * This callback is non-null, and it is passed into OfflineLog.upload, which also accepts null.
     */
    override fun upload(context: Context, callback: UploadCallback) {
        OfflineLog.upload(context, callback)
    }
}
