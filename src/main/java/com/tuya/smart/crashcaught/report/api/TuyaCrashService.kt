/*
 * Declares the crash-reporting service contract, with calls for a global-parameter tag, Java
 * crashes given as a map or a text, Java crashes raised under React Native, Flutter and React
 * Native crashes given as a type plus stack lines, and plain errors. Every call except the tag one
 * takes an Android Context, and the business-parameter maps may be null.
 */
package com.tuya.smart.crashcaught.report.api

import android.content.Context

import java.util.HashMap

import unnamed.BaseService

abstract class TuyaCrashService: BaseService() {
    /**
     * The implementation passes the tag unchanged to ReportService.reportGlobalParams.
     */
    abstract fun reportGlobalParams(tag: String)

    abstract fun reportJavaCrash(context: Context, crashMessage: HashMap<String, Any>?)

    abstract fun reportJavaCrash(context: Context, content: String)

    abstract fun reportJavaCrashForRn(context: Context, content: String, bizParams: HashMap<String, Any>?)

    abstract fun reportFlutterCrash(
        context: Context,
        type: String,
        stackList: List<String>,
        bizParams: HashMap<String, Any>?,
        isNative: Boolean
    )


    /**
     * 上报RN 异常
     *
     * @param stackList 堆栈信息
     * @param bizParams 附带的相关业务参数
     */
    abstract fun reportRnCrash(
        context: Context,
        type: String,
        stackList: List<String>,
        bizParams: HashMap<String, Any>?
    )

    /**
     * 上报错误
     */
    abstract fun reportError(context: Context, bizParams: HashMap<String, Any>?)
}
