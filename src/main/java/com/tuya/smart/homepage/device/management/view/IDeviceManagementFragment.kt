/*
 * Callbacks that DeviceManagementFragment implements so a presenter can push lists, selection
 * resets, remove-button state, titles and page exit.
 */
package com.tuya.smart.homepage.device.management.view

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

interface IDeviceManagementFragment {
    fun setDeviceList(deviceList: List<HomeItemUIBean>?)

    fun clearSelection()

    fun refreshList()

    fun showMessage(message: String)

    fun setRemoveEnabled(enabled: Boolean)

    fun exitPage()

    fun onTrackEvent(value: String?, page: String?)
}
