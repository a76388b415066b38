/*
 * Holds a raw CPU rate; rate scales it by 100, runs MathUtils.round and divides back, giving 0 for
 * NaN or an IllegalArgumentException.
 */
package com.tuya.smart.apm.performance

import unnamed.MathUtils

data class CpuInfo(val _rate: Float) {
    val rate: Float get() = try {
        if (_rate.isNaN()) {
            0F
        } else {
            MathUtils.round(_rate * 100) / 100F
        }
    } catch (e: IllegalArgumentException) {
        0F
    }
}
