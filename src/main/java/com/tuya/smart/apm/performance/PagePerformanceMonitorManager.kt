/*
 * Static, Java-callable entry points into the page performance monitor. They switch tracing on and
 * off and report its state, manage IPagePerformanceInfoCallback listeners, and return the
 * PagePerformanceInfo history and memory figures. Every method fetches
 * PagePerformanceMonitor.getInstance() on each call and forwards to it, so this object keeps no
 * state of its own.
 */
package com.tuya.smart.apm.performance

import kotlin.jvm.JvmStatic

import unnamed.PagePerformanceMonitor

object PagePerformanceMonitorManager {

    /**
     * Overall tracing state; frame and memory tracing are queried separately below.
     */
    @JvmStatic
    fun isTracingPerformanceInfo(): Boolean = PagePerformanceMonitor.Companion.getInstance().isTracingPerformanceInfo()

    @JvmStatic
    fun enableTracePerformanceInfo() {
        PagePerformanceMonitor.Companion.getInstance().enableTrace()
    }

    @JvmStatic
    fun disableTracePerformanceInfo() {
        PagePerformanceMonitor.Companion.getInstance().disableTrace()
    }

    @JvmStatic
    fun registerPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) {
        // Registered callbacks get each report through onReportPagePerformanceInfo.
        PagePerformanceMonitor.Companion.getInstance().registerCallback(callback)
    }

    @JvmStatic
    fun unRegisterPagePerformanceInfoCallback(callback: IPagePerformanceInfoCallback) {
        PagePerformanceMonitor.Companion.getInstance().unregisterCallback(callback)
    }

    @JvmStatic
    fun clearPagePerformanceInfoCallback() {
        PagePerformanceMonitor.Companion.getInstance().clearCallbacks()
    }

    @JvmStatic
    fun getPagePerformanceInfoHistory(): List<PagePerformanceInfo> =
            PagePerformanceMonitor.Companion.getInstance().getHistory()

    @JvmStatic
    fun isTracingFrameInfo(): Boolean = PagePerformanceMonitor.Companion.getInstance().isTracingFrameInfo()

    @JvmStatic
    fun isTracingMemoryInfo(): Boolean = PagePerformanceMonitor.Companion.getInstance().isTracingMemoryInfo()

    @JvmStatic
    fun getMaxMemoryKb(): Int = PagePerformanceMonitor.Companion.getInstance().getMaxMemoryKb()

    /**
     * The result is nullable, so callers must handle a missing memory sample.
     */
    @JvmStatic
    fun getCurrentMemoryInfo(): MemoryInfo? = PagePerformanceMonitor.Companion.getInstance().getCurrentMemoryInfo()
}
