/*
 * Open base type carrying a time value, which ActivityStartupInfo and FragmentStartupInfo
 * override.
 */
package com.tuya.smart.apm.page

open class PageStartupInfo(open val time: Long)
