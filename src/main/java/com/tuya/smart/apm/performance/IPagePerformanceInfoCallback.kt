/*
 * Listener handed a PagePerformanceInfo each time one is reported.
 */
package com.tuya.smart.apm.performance

interface IPagePerformanceInfoCallback {
    fun onReportPagePerformanceInfo(pagePerformanceInfo: PagePerformanceInfo)
}
