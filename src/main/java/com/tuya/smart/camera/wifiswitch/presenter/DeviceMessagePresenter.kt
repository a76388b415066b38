package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean
import unnamed.CameraSession

/**
 * The network the camera is on: its Wi-Fi name and strength (percent from the reported dBm), or
 * wired (network 1, which cannot be switched); no answer from the camera cancels the screen.
 */
class DeviceMessagePresenter internal constructor(
    private val context: Context,
    private val devId: String?,
    private val view: IDeviceMessageView
) {
    private var destroyed = false

    fun load() {
        val id = devId ?: return view.onCancel()
        CameraSession.wifi(id).getCurrentWifiInfo(object : ITuyaDataCallback<CurrentWifiInfoBean> {
            override fun onSuccess(result: CurrentWifiInfoBean) {
                if (destroyed) return
                val bean = WifiValueBean()
                bean.ssid = result.ssid ?: ""
                bean.signal = percent(result.signal)
                bean.network = if (result.network == "wired") 1 else 0
                view.onDeviceSelected(bean)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                if (!destroyed) view.onCancel()
            }
        })
    }

    fun destroy() {
        destroyed = true
    }

    companion object {
        /** dBm as percent: -100 dBm or less is 0, -50 dBm or more is 100. */
        fun percent(dbm: Int): Int = (2 * (dbm + 100)).coerceIn(0, 100)
    }
}
