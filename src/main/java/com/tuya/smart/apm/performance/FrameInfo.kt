/*
 * Pairs a time with a per-second frame count and grades how far the count falls below
 * MAX_FRAME_RATE.
 */
package com.tuya.smart.apm.performance

const val MAX_FRAME_RATE = 60

data class FrameInfo(val time: Long, val rates: Int) {

    /**
     * Drop level derived from the frames dropped in one second
     */
    val level: Int = (MAX_FRAME_RATE - rates).let { dropFrameCount ->
        when {
            // Checked from most severe down, so the first match wins: 20 frames means 40 dropped,
            // below FROZEN 42 but over HIGH 24, so HIGH.
            dropFrameCount >= DropThreshold.FROZEN -> DropLevel.FROZEN
            dropFrameCount >= DropThreshold.HIGH -> DropLevel.HIGH
            dropFrameCount >= DropThreshold.MIDDLE -> DropLevel.MIDDLE
            dropFrameCount >= DropThreshold.NORMAL -> DropLevel.NORMAL
            else -> DropLevel.BEST
        }
    }
}
