package com.tuya.smart.homepage.device.management.view

/**
 * What the device-management fragment asks of the screen that hosts it.
 */
interface IDeviceManagementActivity {
    fun setPageTitle(title: String)

    fun setSaveButtonVisible(visible: Boolean)
}
