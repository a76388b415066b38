/*
 * Ranks frame-drop severity as ints from BEST 0 to FROZEN 4.
 */
package com.tuya.smart.apm.performance

object DropLevel {
    const val BEST = 0
    const val NORMAL = 1
    const val MIDDLE = 2
    const val HIGH = 3
    const val FROZEN = 4
}
