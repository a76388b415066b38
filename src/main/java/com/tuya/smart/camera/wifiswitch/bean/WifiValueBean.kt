/*
 * Mutable holder for one network entry; the adapter reads only signal and ssid.
 */
package com.tuya.smart.camera.wifiswitch.bean

class WifiValueBean {
    var network: Int = 0
    var signal: Int = 0
    var ssid: String = ""
    var freq: String = ""
    var has_key = 1
}
