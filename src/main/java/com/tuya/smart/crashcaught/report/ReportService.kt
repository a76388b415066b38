/*
 * Turns crash and error data into events for EventReporter. Each public method puts content or
 * caller data into a params map and picks a category and a caughtFrom value: system capture (1) or
 * business code (2). The private event method then adds app metadata, the page history and the
 * global params string before sending. No event is sent while CrashReportInit.appId is empty. The
 * global string set by reportGlobalParams is attached to every later event.
 */
package com.tuya.smart.crashcaught.report

import android.content.Context
import android.os.Process
import android.text.TextUtils
import kotlin.system.exitProcess
import unnamed.AppInfo
import unnamed.EventReporter
import unnamed.FlutterStackFormatter

object ReportService {

    /**
     * Crash events that pass no category are sent with the empty default category; only Error,
     * Flutter, ReactNative and Anr events set one.
     */
    private val TYPE_CRASH = "Crash"
    private val CATEGORY_ERROR = "Error"
    private val CATEGORY_FLUTTER = "Flutter"
    private val CATEGORY_RN = "ReactNative"
    private val CATEGORY_ANR = "Anr"
    private val CRASH_TYPE_NATIVE = "native"
    private val CAUGHT_FROM_SYSTEM = 1
    private val CAUGHT_FROM_BUSINESS = 2

    /**
     * Empty until reportGlobalParams is called. After that, the value is copied into the "global"
     * key of each event.
     */
    private var globalParams = ""


    /**
     * When params is given, that same map is filled with the metadata keys. The caller's map is
     * therefore changed, and any caller value under those keys is overwritten.
     */
    private fun event(context: Context, message: String = "", type: String = TYPE_CRASH, category: String = "", params: HashMap<String, Any>? = null, caughtFrom: Int) {
        if(TextUtils.isEmpty(CrashReportInit.appId))
            return

        val kParams = params ?: hashMapOf()
        kParams["packageName"] = context.packageName
        kParams["appId"] = CrashReportInit.appId
        kParams["versionName"] = AppInfo.versionName(context)
        kParams["versionCode"] = AppInfo.versionCode(context).toString()
        kParams["region"] = AppInfo.region(context)
        kParams["caughtFrom"] = caughtFrom
        kParams["page"] =  CrashReportInit.pageHistory
        kParams["global"] = globalParams

        EventReporter.getInstance().report(message, type, category, kParams, true)
    }

    @JvmStatic
    fun reportGlobalParams(params: String) {
        globalParams = params
    }

    @JvmStatic
    fun reportError(context: Context, params: HashMap<String, Any>?) {
        event(context, category = CATEGORY_ERROR, params = params ?: hashMapOf(), caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    @JvmStatic
    fun reportJavaCrash(context: Context, content: String) {
        val params = hashMapOf<String, Any>()
        params["crash"] = content
        event(context, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    /**
     * params 中必须包含 crash 字段，否则不会上报
     *
     * @param context App Context
     * @param params  Crash 的相关信息
     */
    @JvmStatic
    fun reportJavaCrash(context: Context, params: HashMap<String, Any>?) {
        // A null map, or a map without a "crash" key, is dropped without any report.
        if (params?.containsKey("crash") == true) {
            event(context, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
        }
    }

    @JvmStatic
    fun reportJavaCrashFromSystem(context: Context, params: HashMap<String, Any>?) {
        if (params?.containsKey("crash") == true) {
            event(context, params = params, caughtFrom = CAUGHT_FROM_SYSTEM)
        }
    }

    @JvmStatic
    fun reportJavaCrashForRn(context: Context, content: String, extraInfo: HashMap<String, Any>?) {
        val params = hashMapOf<String, Any>()
        val crash = StringBuilder(content)
        // Ensures the extra lines start on a new line, e.g. content "Err" with extraInfo {a=1}
        // gives "Err\na: 1\n".
        if (!content.endsWith("\n")) {
            crash.append("\n")
        }

        extraInfo?.let {
            for ((key, value) in it) {
                crash.append(key).append(": ").append(value).append("\n")
            }
        }

        params["crash"] = crash.toString()
        event(context, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

    @JvmStatic
    fun reportNativeCrash(context: Context, content: String) {
        val params = hashMapOf<String, Any>()
        params["crash"] = content
        params["crashType"] = CRASH_TYPE_NATIVE

        event(context, params = params, caughtFrom = CAUGHT_FROM_SYSTEM)
    }

    @JvmStatic
    fun reportAnrCrash(context: Context, content: String) {
        val params = hashMapOf<String, Any>()
        params["crash"] = content
        // Marks the format of the ANR payload built by CrashReportInit.reportCrash.
        params["logVersion"] = "2.0"

        event(context, category = CATEGORY_ANR, params = params, caughtFrom = CAUGHT_FROM_SYSTEM)
    }

    @JvmStatic
    fun reportFlutterCrash(context: Context, reason: String, starkTrace: List<String>, otherInfo: HashMap<String, Any>?,
                           killProcess: Boolean) {
        // Any exception from formatting or reporting is swallowed, so a failed report cannot stop
        // the kill below.
        try {
            val data = otherInfo ?: hashMapOf()
            data["reason"] = reason
            data["starkTrace"] = starkTrace
            val crash = FlutterStackFormatter.format(context, data)
            val params = hashMapOf<String, Any>()
            params["crash"] = crash

            event(context, category = CATEGORY_FLUTTER, params = params, caughtFrom = CAUGHT_FROM_BUSINESS)
        } catch (e: Exception) {
            // do nothing
        } finally {
            // Runs in finally, so the process is ended whether or not the report succeeded.
            // exitProcess uses status 10.
            if (killProcess) {
                Process.killProcess(Process.myPid())
                exitProcess(10)
            }
        }
    }

    @JvmStatic
    fun reportRnCrash(context: Context, reason: String, jsStarkTrace: List<String>, otherInfo: HashMap<String, Any>?) {
        // Writes into the caller's otherInfo map. The data is sent under rnReason and jsStarkTrace
        // with no "crash" key.
        val data = otherInfo ?: hashMapOf()
        data["rnReason"] = reason
        data["jsStarkTrace"] = jsStarkTrace

        event(context, category = CATEGORY_RN, params = data, caughtFrom = CAUGHT_FROM_BUSINESS)
    }

}
