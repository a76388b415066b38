/*
 * Sets up crash reporting in two steps that must run in order: startInitApp configures and starts
 * capture, and endInitApp later supplies the app id, the logcat choice and the upload. The
 * application from the first call is kept so that the second call can report. initAppSuccess is
 * false between the two calls and true after endInitApp.
 */
package com.tuya.smart.crashcaught.tuya

import android.app.Application

import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.crashcaught.TuyaCrash
import com.tuya.smart.crashcaught.TuyaCrashConfig
import com.tuya.smart.home.sdk.TuyaHomeSdk

import kotlin.jvm.JvmStatic

import unnamed.JavaCrashCallback

object SmartCrashReportInit {

    @JvmStatic
    internal var initAppSuccess: Boolean = false

    private var application: Application? = null

    @JvmStatic
    fun startInitApp(application: Application) {
        // Cleared again on each new start, so it is true only after a matching endInitApp.
        initAppSuccess = false
        this.application = application
        com.tuya.smart.crashcaught.report.CrashReportInit.init(
            application,
            TuyaCrashConfig.Builder()
                .openJavaCrashCaught(true)
                .openNativeCrashCaught("com.tuya.smart" == application.packageName)
                .openAnrCaught(true)
                .appendLogcat(false)
                .logOn(false)
                .build()
        )
        TuyaCrash.registerJavaCrashCallback(JavaCrashCallback(application))
    }

    @JvmStatic
    fun endInitApp() {
        initAppSuccess = true
        val appId: String = TuyaSmartNetWork.mAppId
        com.tuya.smart.crashcaught.report.CrashReportInit.appId = appId
        // Logcat is appended only for a logged-in user whose domain region code is "AY"; every
        // other case sends false.
        val appendLogcat: Boolean = TuyaHomeSdk.getUserInstance().isLogin
                && TuyaHomeSdk.getUserInstance().user != null
                && "AY" == TuyaHomeSdk.getUserInstance().user!!.domain.regionCode
        com.tuya.smart.crashcaught.report.CrashReportInit.appendLogcat(appendLogcat)
        // If startInitApp never ran, the flag and app id are still set, but no crash is reported.
        application?.let {
            com.tuya.smart.crashcaught.report.CrashReportInit.reportCrash(it)
        }
    }
}
