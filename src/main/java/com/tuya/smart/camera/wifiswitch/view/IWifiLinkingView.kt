/*
 * Three callbacks reporting the start, success and failure of a link attempt.
 */
package com.tuya.smart.camera.wifiswitch.view

internal interface IWifiLinkingView {

        fun onLinkStart()

        fun onLinkSuccess()

        fun onLinkFailed()
}
