/*
 * Module entry point that routes navigation requests. Only the "camera_ap_panel" URL opens
 * CameraAPActivity, passing the bundle and flag through unchanged. Any other URL, including null,
 * is ignored.
 */
package com.tuya.smart.ipc.ap

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.ipc.ap.activity.CameraAPActivity
import unnamed.ActivityLauncher
import unnamed.BaseModuleApp

class ApApp : BaseModuleApp() {
    override fun route(context: Context?, url: String?, bundle: Bundle?, flag: Int) {
        if (TextUtils.equals(url, "camera_ap_panel")) {
            ActivityLauncher.startActivity(context, bundle, flag, CameraAPActivity::class.java)
        }
    }
}
