/*
 * Pipeline step that initializes theming for the launcher application. It then initializes the
 * theme debug service only if one is registered under that class name.
 */
package com.tuya.smart.theme.core

import com.tuya.smart.debug.theme.api.AbsThemeDebugService
import unnamed.BasePipeLine
import unnamed.MicroContext
import unnamed.ThemeInitializer

/**
 *  theme sync pipeline
 */
class ThemeSyncPipeLine: BasePipeLine() {

    override fun run() {
        val application = MicroContext.getLauncherApplicationAgent().application
        ThemeInitializer.initialize(application)
        val service: AbsThemeDebugService? = MicroContext.getService(AbsThemeDebugService::class.java.name)
        service?.init()
    }
}
