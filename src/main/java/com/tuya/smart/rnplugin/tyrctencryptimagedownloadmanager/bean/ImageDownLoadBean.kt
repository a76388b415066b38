/*
 * Mutable holder for one image download task: its id, path and key, plus optional React Native
 * success and failure callbacks.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean

import com.facebook.react.bridge.Callback

class ImageDownLoadBean {
    var taskId = ""
    var failureCb: Callback? = null
    var successCb: Callback? = null
    var imagePath = ""
    var encryptKey = ""
}
