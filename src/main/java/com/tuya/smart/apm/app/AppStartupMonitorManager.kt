/*
 * Static entry points for Java callers that forward each call unchanged to the shared
 * AppStartupMonitor instance. They register and remove startup callbacks, clear all callbacks and
 * read the collected startup info.
 */
package com.tuya.smart.apm.app

import unnamed.AppStartupMonitor
import kotlin.jvm.JvmStatic

object AppStartupMonitorManager {

    @JvmStatic
    fun registerAppStartupInfoCallback(callback: IAppStartupCallback) {
        AppStartupMonitor.instance.register(callback)
    }

    @JvmStatic
    fun unRegisterAppStartupInfoCallback(callback: IAppStartupCallback) {
        AppStartupMonitor.instance.unregister(callback)
    }

    @JvmStatic
    fun clearAppStartupInfoCallback() {
        AppStartupMonitor.instance.clear()
    }

    @JvmStatic
    fun getAppStartupInfo() = AppStartupMonitor.instance.getAppStartupInfo()
}
