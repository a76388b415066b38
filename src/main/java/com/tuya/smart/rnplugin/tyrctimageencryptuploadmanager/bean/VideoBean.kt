/*
 * Holds the mutable state of one video upload task, including a nested ImageBean for its thumbnail
 * built from the same React context. getVideoFile maps videoUri to a File using only the URI's
 * path part.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean

import android.net.Uri
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.tuya.smart.android.network.http.BusinessResponse
import java.io.File

class VideoBean(reactContext: ReactApplicationContext) {
    var destFile: File? = null
    var taskId: String = ""
    /**
     * Reading callBack before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: Callback
    var name: String = ""
    var isCancel: Boolean = false
    var videoUri: String = ""
    var localKey: String = ""
    var cloudKey: String = ""
    var fileId: Long = 0L
    var size: Int = 0
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var videoUrl: String = ""
    var duration = 0
    var progress = 0
    var error = BusinessResponse()

    var videoThumb: ImageBean = ImageBean(reactContext)

    private fun getVideoUriToPath(): String {//如果uri是常用文件的话
        var uri = Uri.parse(videoUri)
        return uri.path ?: ""
    }

    fun getVideoFile(): File? {
        val path = getVideoUriToPath()
        // An empty path returns null instead of a File.
        if (path.isNotEmpty()) {
            return File(path)
        }
        return null
    }

}
