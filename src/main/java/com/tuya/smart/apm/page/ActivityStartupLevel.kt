/*
 * Holds two compile-time integer thresholds, COST_FAST (500) and COST_SLOW (1000).
 */
package com.tuya.smart.apm.page

object ActivityStartupLevel {
    const val COST_FAST = 500
    const val COST_SLOW = 1000
}
