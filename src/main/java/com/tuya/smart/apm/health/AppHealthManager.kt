/*
 * Static facade whose methods each delegate to the shared HealthMonitor instance. They set it up,
 * start it, drop it, upload it and check whether it is running. Start, drop and upload declare
 * IOException, so Java callers must handle it.
 */
package com.tuya.smart.apm.health

import android.content.Context
import java.io.IOException
import kotlin.jvm.JvmStatic
import unnamed.HealthMonitor

object AppHealthManager {

    @JvmStatic
    fun init(context: Context) {
        HealthMonitor.instance.init(context)
    }

    @Throws(IOException::class)
    @JvmStatic
    @JvmOverloads
    fun start(
        context: Context,
        isDevelopMode: Boolean,
        writeInterval: Long = 2000
    ) {
        HealthMonitor.instance.start(context, isDevelopMode, writeInterval)
    }

    @Throws(IOException::class)
    @JvmStatic
    fun drop() {
        HealthMonitor.instance.drop()
    }

    @Throws(IOException::class)
    @JvmStatic
    @JvmOverloads
    fun upload(caseName: String = "", operator: String = "") {
        HealthMonitor.instance.upload(caseName, operator)
    }

    @JvmStatic
    fun isRunning(): Boolean = HealthMonitor.instance.isRunning()
}
