package com.tuya.smart.ipc.messagecenter.view

/**
 * Screen callbacks for the loading indicator, per-key Long statistics, and closing the screen.
 */
interface ICameraAudioView {
    fun showLoading()
    fun showStatistics(map: Map<String, Long>)
    fun hideLoading()
    fun finishActivity()
}
