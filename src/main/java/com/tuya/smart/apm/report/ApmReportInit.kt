/*
 * Sets up page reporting in one call. init hands the optional target page list, null by default,
 * to TargetPageManager, then registers a startup reporter and a performance reporter as callbacks
 * with their monitor managers.
 */
package com.tuya.smart.apm.report

import com.tuya.smart.apm.page.PageStartupMonitorManager
import com.tuya.smart.apm.performance.PagePerformanceMonitorManager
import unnamed.PagePerformanceReporter
import unnamed.PageStartupReporter
import unnamed.TargetPageManager

/**
 * APM 埋点统计模块
 */
object ApmReportInit {

    @JvmStatic
    @JvmOverloads
    fun init(targetPages: List<TargetPage>? = null) {
        TargetPageManager.instance.setTargetPages(targetPages)
        PageStartupMonitorManager.registerPageStartupInfoCallback(PageStartupReporter())
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(PagePerformanceReporter())
    }
}
