/*
 * One activity's startup time split into pause, launch, render and other costs, plus the previous
 * and current activity, as a HealthPageStartupInfo built with true.
 */
package com.tuya.smart.apm.health

data class HealthActivityStartupInfo(
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String,
    val currentActivity: String
) : HealthPageStartupInfo(true)
