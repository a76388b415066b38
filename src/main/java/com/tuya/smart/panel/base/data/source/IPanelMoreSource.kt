/*
 * Delivers panel "more" list items through an asynchronous callback and takes name and room
 * updates per target id.
 */
package com.tuya.smart.panel.base.data.source

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.uispec.list.bean.IUIItemBean

interface IPanelMoreSource {

    fun getMoreItems(callback: ITuyaResultCallback<MutableList<IUIItemBean>>)

    fun updatePanelInfo(targetId: String, panelName: String, roomName: String)
}
