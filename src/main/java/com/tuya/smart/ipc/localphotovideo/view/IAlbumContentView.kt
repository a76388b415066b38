/*
 * Contract for a view that shows one media item and toggles loading.
 */
package com.tuya.smart.ipc.localphotovideo.view

import com.tuya.smart.ipc.localphotovideo.bean.MediaBean

interface IAlbumContentView {
    fun showMedia(videoInfo: MediaBean)
    fun showLoading(isShow: Boolean)
}
