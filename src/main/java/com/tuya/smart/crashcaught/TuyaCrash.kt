/*
 * Singleton that sets up crash capture once per process. init records the app id, version and log
 * directory, and adjusts the config for the current process and API level. It then prepares
 * FileManager, starts the Java and native handlers as the flags ask, and runs FileManager.maintain
 * last. The register and unregister methods only forward callbacks to JavaCrashHandler or
 * NativeHandler. init is synchronized and guarded by a flag, so later calls return true without
 * reading their config.
 */
package com.tuya.smart.crashcaught

import android.app.Application
import android.os.Build
import android.os.Process
import android.text.TextUtils

import java.io.File

import kotlin.jvm.JvmStatic

import unnamed.AppContext
import unnamed.CrashLog
import unnamed.FileManager
import unnamed.JavaCrashHandler
import unnamed.Utils

object TuyaCrash {

  private var init: Boolean = false

  var appId = ""
    private set

  var appVersion = ""
    private set

  var logDir = ""
    private set

  /**
   * Unlike the other fields, appendLogcat has a public setter, and init overwrites it from the
   * config.
   */
  @JvmStatic
  var appendLogcat: Boolean = false

  @JvmStatic
  @JvmOverloads
  @Synchronized
  fun init(application: Application, config: TuyaCrashConfig = TuyaCrashConfig.getDefault()): Boolean {
    if (init) return true
    init = true
    appId = application.packageName
    appVersion = Utils.getAppVersion(application)
    // An empty config.logDir falls back to a tombstones folder under the app's files directory.
    logDir = if (TextUtils.isEmpty(config.logDir)) application.filesDir.absolutePath + File.separator + "tombstones" else config.logDir
    appendLogcat = config.appendLogcat

    //native crash --- config.openNativeCrashCaught
    //java crash --- config.openJavaCrashCaught
    //anr --- config.openAnrCaught
    var isInitSuccess = true
    val pid = Process.myPid()
    val process = getProcessName(application)

    // ANR is only caught in the main process
    if (config.openAnrCaught && !isMainProcess(application)) {
      // This writes into the caller's config object, so the caller sees ANR capture switched off
      // afterwards.
      config.openAnrCaught = false
    }

    FileManager.init(logDir)

    if (config.openJavaCrashCaught || config.openNativeCrashCaught || config.openAnrCaught) {
      // AppContext is set up only when at least one kind of capture is enabled.
      AppContext.init(application)
    }

    CrashLog.setLogEnabled(config.logOn)

    if (config.openJavaCrashCaught) {
      JavaCrashHandler.getInstance().init(application, pid, process, appId, appVersion, logDir)
    }

    // ANR catching needs API 21 or higher
    if (config.openNativeCrashCaught || config.openAnrCaught && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      isInitSuccess = NativeHandler.init(application, appId, appVersion, logDir, config.openNativeCrashCaught, config.openAnrCaught && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    }

    FileManager.maintain()
    // The result reflects only NativeHandler.init and is true whenever that is not called.
    return isInitSuccess
  }

  @JvmStatic
  fun registerNativeCrashCallback(callback: ICrashCallback) {
    NativeHandler.registerNativeCrashCallback(callback)
  }

  @JvmStatic
  fun registerAnrCallback(callback: ICrashCallback) {
    NativeHandler.registerAnrCallback(callback)
  }

  @JvmStatic
  fun registerJavaCrashCallback(callback: ICrashCallback) {
    JavaCrashHandler.getInstance().registerCallback(callback)
  }

  @JvmStatic
  fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
    NativeHandler.unRegisterNativeCrashCallback(callback)
  }

  @JvmStatic
  fun unRegisterAnrCallback(callback: ICrashCallback) {
    NativeHandler.unRegisterAnrCallback(callback)
  }

  @JvmStatic
  fun unRegisterJavaCrashCallback(callback: ICrashCallback) {
    JavaCrashHandler.getInstance().unregisterCallback(callback)
  }
}
