/*
 * Callbacks a cloud disk screen implements: disk info as ready-made strings, loading state, the
 * sub-ID list with the current one and its properties, an empty view, and three service states:
 * unactivated, expired and opened.
 */
package com.tuya.smart.ipc.camera.clouddisk.view

import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

interface ICameraCloudDiskView {

    fun showCloudDiskInfo(name: String, capacity: String, usedSpace: String, usePercentage: String)

    fun showDiskLoading()

    fun showDiskSubIds(subIdStr: String, nowSubId: String, diskSubIdPropertyList: List<DiskSubIdPropertyBean>)

    fun showDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean)

    fun hideDiskLoading()

    fun showEmptyView()

    fun showServiceUnactivated()

    fun showServiceExpired()

    fun showServiceOpened()
}
