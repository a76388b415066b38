/*
 * Health measurements: an optional app-startup entry plus mutable lists of page-startup,
 * page-performance and method-cost entries.
 */
package com.tuya.smart.apm.health

data class DataInfo(
    var appStart: HealthAppStartupInfo?,
    val pageStart: MutableList<HealthPageStartupInfo>,
    val pagePerformance: MutableList<HealthPagePerformanceInfo>,
    val method: MutableList<HealthMethodCostInfo>
)
