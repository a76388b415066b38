package com.tuya.smart.ipc.ap.view

interface ICameraAPView {
    fun showWifiError()

    fun showPasswordError()
    fun showSearchResult(ssid: String?)
    fun showConnecting()
    fun showConnectSuccess()
    fun showConnectError(msg: String?)
    fun showToast(msg: String?)

    fun showLoading()

    fun hideLoading()

    fun showSearching()
    fun showFinish()

    /**
     * Unlike showSearchResult, this gets the device id along with the ssid.
     */
    fun showDeviceInfo(devId: String, ssid: String)

    /** The phone is joining, or has joined, the Wi-Fi of this name. */
    fun onWifiConnecting(ssid: String?)

    fun onWifiConnected(ssid: String?)

}
