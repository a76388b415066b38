/*
 * Contract for narrowing a possibly null item list to a non-null result.
 */
package com.tuya.smart.homepage.device.management.presenter

import com.tuya.smart.homepage.view.bean.HomeItemUIBean

interface IRoomDeviceFilter {
    fun filter(list: List<HomeItemUIBean>?): List<HomeItemUIBean>
}
