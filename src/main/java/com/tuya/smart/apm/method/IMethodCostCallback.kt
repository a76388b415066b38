/*
 * Receiver for MethodCostInfo reports; implementations are registered through
 * MethodCostMonitorManager.
 */
package com.tuya.smart.apm.method

interface IMethodCostCallback {
    fun onReportSlowMethod(info: MethodCostInfo)
}
