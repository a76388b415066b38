/*
 * Holds crash-capture settings and is built only through Builder. Each Builder setter records one
 * value and returns the builder for chaining, and build copies the values into a new config. By
 * default Java capture is on, native capture, ANR capture, logging and logcat appending are off,
 * and logDir is empty, which TuyaCrash.init replaces with its own directory. The config's
 * properties stay writable after construction.
 */
package com.tuya.smart.crashcaught

import kotlin.jvm.JvmStatic

class TuyaCrashConfig private constructor(var logOn: Boolean, var openJavaCrashCaught:Boolean, var openNativeCrashCaught: Boolean, var openAnrCaught: Boolean, var appendLogcat: Boolean, var logDir:String) {
  private constructor(build: Builder): this(
      build.logOn,
      build.openJavaCrashCaught,
      build.openNativeCrashCaught,
      build.openAnrCaught,
      build.appendLogcat,
      build.logDir)

  companion object {
    // Built once, so getDefault returns the same shared object each time; because its properties
    // are var, a change made through one caller is seen by every later one.
    private val Default = Builder().build()

    @JvmStatic
    fun getDefault() = Default
  }

  class Builder {
    /**
     * Internal with private setters, so the private constructor can read these values while only
     * the chained methods below can change them.
     */
    internal var logOn: Boolean = false
      private set

    internal var openJavaCrashCaught: Boolean = true
      private set

    internal var openNativeCrashCaught: Boolean = false
      private set

    internal var openAnrCaught: Boolean = false
      private set

    internal var appendLogcat: Boolean = false
      private set

    /**
     * An empty string here makes TuyaCrash.init use its default directory.
     */
    internal var logDir: String = ""
      private set

    fun logOn(logOn: Boolean): Builder {
      this.logOn = logOn
      return this
    }

    fun openJavaCrashCaught(openJavaCrashCaught: Boolean): Builder {
      this.openJavaCrashCaught = openJavaCrashCaught
      return this
    }

    fun openNativeCrashCaught(openNativeCrashCaught: Boolean): Builder {
      this.openNativeCrashCaught = openNativeCrashCaught
      return this
    }

    fun openAnrCaught(openAnrCaught: Boolean): Builder {
      this.openAnrCaught = openAnrCaught
      return this
    }

    fun appendLogcat(appendLogcat: Boolean): Builder {
      this.appendLogcat = appendLogcat
      return this
    }

    fun logDir(dir: String): Builder {
      this.logDir = dir
      return this
    }

    fun build(): TuyaCrashConfig {
      return TuyaCrashConfig(this)
    }
  }
}
