/*
 * Marks list items as time headers or media for adapter view types.
 */
package com.tuya.smart.ipc.localphotovideo.bean

interface IMediaBean {
    val itemType: Int
    companion object {
        const val TYPE_TIME = 0
        const val TYPE_MEDIA = 1
    }
}
