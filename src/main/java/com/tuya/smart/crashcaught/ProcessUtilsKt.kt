/*
 * Finds the name of the current process. It first matches the pid against ActivityManager's
 * running app processes, and only if that yields an empty name does it read the kernel cmdline
 * file. isMainProcess compares the result with the package name. The JvmName annotation fixes the
 * Java class name that Java callers use for these functions.
 */
@file:JvmName("ProcessUtilsKt")

package com.tuya.smart.crashcaught

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils

import java.io.BufferedReader
import java.io.FileReader

// reads the process name from /proc/<pid>/cmdline
private fun readCmdline(processId: Int) : String {
    var reader: BufferedReader? = null
    try {
        // cmdline holds NUL-separated arguments, so substringBefore keeps only the first;
        // "com.app:push" followed by NUL bytes gives "com.app:push".
        reader = BufferedReader(FileReader("/proc/$processId/cmdline"))
        // At end of file readLine returns null and the string calls throw; that and any other failure
        // give an empty string.
        return reader.readLine().substringBefore('\u0000').trim()
    } catch (e: Throwable) {

    } finally {
        try {
            if (reader != null) {
                reader.close()
            }
        } catch (ignored: Exception) {

        }
    }
    return ""
}

private fun findProcessName(context: Context, processId: Int): String {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    activityManager?.runningAppProcesses?.let {
        try {
            for (appProcess in it) {
                if (appProcess.pid == processId) {
                    return appProcess.processName
                }
            }
        } catch (e: Exception) {

        }
    }
    return ""
}

fun getProcessName(context: Context): String {
    val processId = Process.myPid()
    var processName = findProcessName(context, processId)
    if (TextUtils.isEmpty(processName))
        processName = readCmdline(processId)
    return processName
}

fun isMainProcess(context: Context): Boolean {
    val processName = getProcessName(context)
    // An empty name also counts as main, so when both lookups fail the caller is treated as the
    // main process; "com.app:remote" against package "com.app" gives false.
    return TextUtils.equals(processName, context.packageName) || TextUtils.isEmpty(processName)
}
