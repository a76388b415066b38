/*
 * Static facade over the shared MethodCostMonitor instance. It turns tracing on and off, reports
 * whether tracing is active, manages IMethodCostCallback registrations and returns the recorded
 * MethodCostInfo history. Each call fetches the instance again and delegates to it directly, so
 * the monitor holds all of the state, and every method sees the same instance.
 */
package com.tuya.smart.apm.method

import unnamed.MethodCostMonitor

object MethodCostMonitorManager {

    @JvmStatic
    fun enableTraceMethodCost() {
        MethodCostMonitor.Companion.getInstance().enableTrace()
    }

    @JvmStatic
    fun disableTraceMethodCost() {
        MethodCostMonitor.Companion.getInstance().disableTrace()
    }

    @JvmStatic
    fun isTracingMethodCost(): Boolean {
        return MethodCostMonitor.Companion.getInstance().isTracing()
    }

    @JvmStatic
    fun registerMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostMonitor.Companion.getInstance().registerCallback(callback)
    }

    @JvmStatic
    fun unRegisterMethodCostInfoCallback(callback: IMethodCostCallback) {
        MethodCostMonitor.Companion.getInstance().unregisterCallback(callback)
    }

    @JvmStatic
    fun clearMethodCostInfoCallback() {
        MethodCostMonitor.Companion.getInstance().clearCallbacks()
    }

    /**
     * Returns whatever list the monitor's getHistory gives back, without copying or filtering it
     * here.
     */
    @JvmStatic
    fun getMethodCostInfoHistory(): List<MethodCostInfo> {
        return MethodCostMonitor.Companion.getInstance().getHistory()
    }
}
