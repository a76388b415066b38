/*
 * Implements TuyaCrashService by passing each call, with its arguments unchanged, to the matching
 * ReportService function. It adds no checks, mapping or state of its own, so null maps and empty
 * lists reach ReportService as given. Any behaviour change belongs in ReportService.
 */
package com.tuya.smart.crashcaught.tuya

import android.content.Context

import com.tuya.smart.crashcaught.report.ReportService
import com.tuya.smart.crashcaught.report.api.TuyaCrashService

import java.util.HashMap

class TuyaCrashServiceImpl : TuyaCrashService() {
    /**
     * Named params here and tag in the contract; both hold the same value.
     */
    override fun reportGlobalParams(params: String) {
        ReportService.reportGlobalParams(params)
    }

    override fun reportJavaCrash(context: Context, content: String) {
        ReportService.reportJavaCrash(context, content)
    }

    override fun reportJavaCrash(context: Context, map: HashMap<String, Any>?) {
        ReportService.reportJavaCrash(context, map)
    }


    override fun reportJavaCrashForRn(
        context: Context,
        content: String,
        map: HashMap<String, Any>?
    ) {
        ReportService.reportJavaCrashForRn(context, content, map)
    }

    /**
     * The stack list and isNative flag are passed along unmodified, and the reason fills the
     * contract's type argument.
     */
    override fun reportFlutterCrash(
        context: Context,
        reason: String,
        starkTrace: List<String>,
        map: HashMap<String, Any>?,
        isNative: Boolean
    ) {

        ReportService.reportFlutterCrash(context, reason, starkTrace, map, isNative)

    }

    /**
     * The JavaScript stack lines are passed straight through, and the reason fills the contract's
     * type argument.
     */
    override fun reportRnCrash(
        context: Context,
        reason: String,
        jsStarkTrace: List<String>,
        map: HashMap<String, Any>?
    ) {
        ReportService.reportRnCrash(context, reason, jsStarkTrace, map)
    }

    override fun reportError(context: Context, map: HashMap<String, Any>?) {
        ReportService.reportError(context, map)
    }
}
