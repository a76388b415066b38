/*
 * Callback contract with two events: cancelling, or choosing one WifiValueBean.
 */
package com.tuya.smart.camera.wifiswitch.view

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

internal interface IDeviceMessageView {

        fun onCancel()

        fun onDeviceSelected(wifiValueBean: WifiValueBean)
}
