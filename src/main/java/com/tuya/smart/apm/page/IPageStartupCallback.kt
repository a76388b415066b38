/*
 * Callback receiving activity and fragment startup reports through two separate methods.
 */
package com.tuya.smart.apm.page

interface IPageStartupCallback {
    fun onReportActivityStartup(info: ActivityStartupInfo)
    fun onReportFragmentStartup(info: FragmentStartupInfo)
}
