/*
 * Open base for page startup records, telling activity pages from others.
 */
package com.tuya.smart.apm.health

open class HealthPageStartupInfo(
        /**
         * 是否为Activity页面
         */
        val isActivity: Boolean
)
