/*
 * A module entry point that sends the "camera_wifi_switch" event to DeviceMessageActivity, passing
 * on the context, bundle and origin. It ignores every other event, including a null one.
 */
package com.tuya.smart.camera.wifiswitch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.camera.wifiswitch.activity.DeviceMessageActivity
import unnamed.ActivityLauncher
import unnamed.BaseModuleApp

class WifiSwitchApp : BaseModuleApp() {

    override fun route(ctx: Context?, event: String?, bundle: Bundle?, from: Int) {
        if (TextUtils.equals("camera_wifi_switch", event)) {
            ActivityLauncher.launch(ctx, bundle, from, DeviceMessageActivity::class.java)
        }
    }


}
