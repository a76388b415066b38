/*
 * Implemented by listeners that receive an AppStartupInfo when startup measurements are reported.
 */
package com.tuya.smart.apm.app

interface IAppStartupCallback {
    fun onReportAppStartup(appStartupInfo: AppStartupInfo)
}
