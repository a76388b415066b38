package com.tuya.smart.apm.util

/**
 * A list that keeps only its newest maxSize entries: adding past that drops the oldest.
 */
class LimitSizeMutableList<T>(private val maxSize: Int = 100) : ArrayList<T>() {

    override fun add(element: T): Boolean {
        super.add(element)
        while (size > maxSize) {
            removeAt(0)
        }
        return true
    }
}
