/*
 * Callbacks for a multi-panel camera page: title, selected panel, wake-up flag, loading, panel
 * count and visible range, toasts, switch state, empty view, messages and closing the page.
 */
package com.tuya.smart.ipc.camera.multipanel.view

interface ICameraMutliView {
    fun showTitle(title: String)

    fun setSelectedPosition(position: Int)

    fun setWakeUpEnabled(isWakeUp: Boolean)

    fun hideLoading()

    fun setLoading(isLoading: Boolean)

    fun setPanelCount(panelCount: Int)

    fun showToast(resid: Int)

    fun refreshPanels()

    fun setSwitchChecked(isChecked: Boolean)

    fun onRefresh()

    fun updatePanelRange(panelRangeStart: Int, panelRangeEnd: Int)
    fun showMessage(path: String, description: String)
    fun showEmptyView()
    fun hideEmptyView()
    fun finishView()
}
