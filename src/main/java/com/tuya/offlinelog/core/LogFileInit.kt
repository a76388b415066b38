/*
 * Thin pass-through that forwards tracking setup and log initialisation to Track, holding no state
 * and adding no checks.
 */
package com.tuya.offlinelog.core

import android.content.Context

import unnamed.Track

object LogFileInit {

    fun init(
        context: Context,
        clientId: String,
        appId: String,
        versionName: String,
        targetSdkVersion: Int, region: String
    ) {
        Track.init(context, clientId, appId, versionName, targetSdkVersion, region)
    }

    fun initLog() {
        Track.initLog()
    }
}
