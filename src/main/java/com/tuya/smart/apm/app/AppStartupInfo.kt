/*
 * Holds the measured costs of the application's onCreate and attachBaseContext methods; either may
 * be null.
 */
package com.tuya.smart.apm.app

import com.tuya.smart.apm.method.MethodCostInfo

data class AppStartupInfo(
    var onCreateMethod: MethodCostInfo? = null,
    var attachBaseContextMethod: MethodCostInfo? = null
)
