/*
 * Entry point of the offline log module, kept as a singleton object whose public calls go through
 * LogWorker.get(context).feature or LogChannelProvider.INSTANCE. init must run first. It
 * configures LogFileInit with client and app info, hands initLog to TaskExecutor, and registers a
 * LogFileChannel on the worker's feature so that events emitted by log reach it. When
 * OfflineLogConfig.autoUploadPeriod is positive, init also watches the process lifecycle and
 * checks on each foreground start whether an upload is due.
 */
package com.tuya.offlinelog

import android.content.Context
import android.preference.PreferenceManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.tuya.offlinelog.api.LogType
import com.tuya.offlinelog.api.OfflineLogConfig
import com.tuya.offlinelog.api.UploadCallback
import com.tuya.offlinelog.core.Event
import com.tuya.offlinelog.core.LogChannelProvider
import com.tuya.offlinelog.core.LogFileInit
import com.tuya.offlinelog.core.channel.LogFileChannel
import com.tuya.offlinelog.core.worker.LogWorker

import kotlin.jvm.JvmStatic

import unnamed.AppInfoUtils
import unnamed.TaskExecutor

object OfflineLog {

    private fun autoUpload(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as 0, so the elapsed time equals the current epoch millis and the
        // first check uploads unless the period is larger.
        val lastUploadMillis = preferences.getLong("last_upload_log_files_time_millis", 0)
        // The period is multiplied by 1000 before it is compared with millisecond times. For
        // example, 3600 gives 3,600,000, so an upload starts once more than that has passed since
        // the stored time.
        val autoUploadPeriod = OfflineLogConfig.autoUploadPeriod * 1000
        if (System.currentTimeMillis() - lastUploadMillis > autoUploadPeriod) {
            LogWorker.get(context).feature.upload(null)
        }
    }

    @JvmStatic
    fun init(context: Context, clientId: String) {
        val versionName = context.packageName
        LogFileInit.init(
            context,
            clientId,
            versionName,
            AppInfoUtils.getVersionName(context),
            AppInfoUtils.getVersionCode(context),
            AppInfoUtils.getChannel(context)
        )
        TaskExecutor.getInstance().execute(object : TaskExecutor.Task("OfflineLog") {
            override fun run() {
                LogFileInit.initLog()
            }
        })
        LogWorker.get(context)
        LogChannelProvider.INSTANCE.addChannel(LogFileChannel(LogWorker.get(context).feature))
        // With a period of zero or less, no automatic foreground check is registered.
        if (OfflineLogConfig.autoUploadPeriod > 0) {
            val lifecycleOwner = ProcessLifecycleOwner.get()
            lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
                // ON_START of ProcessLifecycleOwner fires each time the app returns to the
                // foreground.
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onAppForeground() {
                    autoUpload(context)
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onAppBackground() {
                }
            })
        }
    }

    @JvmStatic
    fun log(type: LogType, version: String, data: Any) {
        LogChannelProvider.INSTANCE.emit(Event(type.name, version, data))
    }

    @JvmStatic
    fun login(context: Context) {
        LogWorker.get(context).feature.login()
    }

    @JvmStatic
    fun logout(context: Context) {
        LogWorker.get(context).feature.logout()
    }

    @JvmStatic
    fun upload(context: Context, callback: UploadCallback?) {
        LogWorker.get(context).feature.upload(callback)
    }
}
