/*
 * Static facade over the shared PageStartupMonitor instance that registers, unregisters and clears
 * IPageStartupCallback listeners and returns the recorded history. Each call fetches the instance
 * and delegates to it, so all state lives in the monitor. The history is typed as the base class,
 * so callers must check for the activity or fragment subtype.
 */
package com.tuya.smart.apm.page

import unnamed.PageStartupMonitor

object PageStartupMonitorManager {

    @JvmStatic
    fun registerPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.Companion.getInstance().registerCallback(callback)
    }

    @JvmStatic
    fun unRegisterPageStartupInfoCallback(callback: IPageStartupCallback) {
        PageStartupMonitor.Companion.getInstance().unregisterCallback(callback)
    }

    @JvmStatic
    fun clearPageStartupInfoCallbacks() {
        PageStartupMonitor.Companion.getInstance().clearCallbacks()
    }

    @JvmStatic
    fun getPageStartupInfoHistory() : List<PageStartupInfo> {
        return PageStartupMonitor.Companion.getInstance().getHistory()
    }
}
