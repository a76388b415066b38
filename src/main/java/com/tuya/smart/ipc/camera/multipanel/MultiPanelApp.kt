/*
 * Routes module paths to screens. Only "camera_mutli_panel" launches CameraMultiPageActivity, and
 * it forwards the bundle and request code unchanged. Any other path is ignored, and
 * TextUtils.equals makes a null path simply fail to match.
 */
package com.tuya.smart.ipc.camera.multipanel

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPageActivity

import unnamed.ActivityLauncher
import unnamed.BaseModuleApp

class MultiPanelApp : BaseModuleApp() {
    override fun route(context: Context, path: String, bundle: Bundle?, requestCode: Int) {
        when {
            TextUtils.equals(path, "camera_mutli_panel") -> ActivityLauncher.launch(context, bundle, requestCode, CameraMultiPageActivity::class.java)
        }
    }
}
