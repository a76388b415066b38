package com.tuya.smart.camera.wifiswitch.presenter

import android.content.Context
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean
import unnamed.CameraSession

/**
 * The Wi-Fi networks the camera knows, to switch it to one of them.
 */
class WifiSwitchPresenter internal constructor(
    private val context: Context,
    private val view: IWifiSwitchView,
    private val devId: String?
) {
    fun load() {
        val id = devId ?: return view.showWifiList(mutableListOf())
        CameraSession.wifi(id).getBackupWifiNetworks(object : ITuyaDataCallback<List<BackupWifiBean>> {
            override fun onSuccess(result: List<BackupWifiBean>) {
                view.showWifiList(result.map { network ->
                    WifiValueBean().also {
                        it.ssid = network.ssid ?: ""
                        it.has_key = if (network.passwd.isNullOrEmpty()) 0 else 1
                    }
                }.toMutableList())
            }

            override fun onError(errorCode: String, errorMessage: String) {
                view.showWifiList(mutableListOf())
            }
        })
    }
}
