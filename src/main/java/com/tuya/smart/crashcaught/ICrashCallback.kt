package com.tuya.smart.crashcaught

/**
 * for java crash|native crash|anr callback
 */
interface ICrashCallback {

    /**
     * type tells a Java crash, native crash or ANR apart; every argument may be null.
     */
    fun onResult(type: String?, state: String?, msg: String?)
}
