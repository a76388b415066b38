/*
 * Mutable state of one video download task: ids, path and uri, key, an optional success callback,
 * progress starting at 0, and a BusinessResponse error object.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback
import com.tuya.smart.android.network.http.BusinessResponse

class VideoDownLoadBean {
    var taskId = ""
    var fileId = ""
    var videoPath = ""
    var videoUri = ""
    var successCb: Callback? = null
    var deviceId = ""
    var progress: Int = 0
    var encryptKey = ""
    var error = BusinessResponse()
}
