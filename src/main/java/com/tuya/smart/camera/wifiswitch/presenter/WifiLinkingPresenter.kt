package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView
import com.tuya.smart.sdk.api.IResultCallback
import unnamed.CameraSession

/**
 * Moves the camera to a Wi-Fi network: on the camera's report that it is on it, the link is done
 * (onLinkStart); a camera that could not join and came back to its network reports it
 * (onLinkSuccess); a camera that is not reached fails the link (onLinkFailed).
 */
class WifiLinkingPresenter internal constructor(
    private val context: Context,
    private val view: IWifiLinkingView,
    private val devId: String?
) {
    private var destroyed = false

    fun startLinking(ssid: String?, password: String?) {
        val id = devId ?: return view.onLinkFailed()
        CameraSession.wifiSwitch(id).switchToNewWifi(ssid, password, object : IResultCallback {
            override fun onSuccess() {
                if (!destroyed) view.onLinkStart()
            }

            override fun onError(code: String, error: String) {
                if (destroyed) return
                if (code == "DEVICE_OFFLINE") view.onLinkFailed() else view.onLinkSuccess()
            }
        })
    }

    fun destroy() {
        destroyed = true
    }
}
