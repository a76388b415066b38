/*
 * Holds cost records for the Application's onCreate and attachBaseContext; either may stay null
 * until set.
 */
package com.tuya.smart.apm.health

data class HealthAppStartupInfo(
        /**
         * Application onCreate方法的耗时信息
         */
        var onCreateMethod: HealthMethodCostInfo? = null,
        /**
         * Application attachBaseContext方法的耗时信息
         */
        var attachBaseContextMethod: HealthMethodCostInfo? = null
)
