/*
 * Contract for a view that receives a list of media items.
 */
package com.tuya.smart.ipc.localphotovideo.view

import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean

interface ILocalPhotoOrVideoView {

    /**
     * 开始展示
     */
    fun showMediaList(videoInfo: List<IMediaBean>)

}
