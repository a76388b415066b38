/*
 * Minimum dropped frames per second for each matching DropLevel rank.
 */
package com.tuya.smart.apm.performance

object DropThreshold {
    const val NORMAL = 3
    const val MIDDLE = 9
    const val HIGH = 24
    const val FROZEN = 42
}
