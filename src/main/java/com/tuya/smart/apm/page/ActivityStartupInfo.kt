/*
 * Startup report for one activity, giving a total cost, its pause, launch, render and other parts,
 * and the previous and current activity class names. It extends PageStartupInfo, so the report can
 * sit in the shared page history.
 */
package com.tuya.smart.apm.page

import unnamed.ClassNameUtil

data class ActivityStartupInfo(
                          override val time: Long,
                          val totalCost: Long,
                          val pauseCost: Long,
                          val launchCost: Long,
                          val renderCost: Long,
                          val otherCost: Long,
                          val previousActivity: String,
                          val currentActivity: String) : PageStartupInfo(time) {
    /**
     * Short names are computed once at construction via ClassNameUtil and are not updated later.
     */
    val simplePreviousActivity = ClassNameUtil.getSimpleName(previousActivity)
    val simpleCurrentActivity = ClassNameUtil.getSimpleName(currentActivity)
}
