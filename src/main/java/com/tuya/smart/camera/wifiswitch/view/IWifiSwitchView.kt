/*
 * One callback that hands a mutable list of WifiValueBean to the view for display.
 */
package com.tuya.smart.camera.wifiswitch.view

import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

internal interface IWifiSwitchView {
        fun showWifiList(beans: MutableList<WifiValueBean>)
}
