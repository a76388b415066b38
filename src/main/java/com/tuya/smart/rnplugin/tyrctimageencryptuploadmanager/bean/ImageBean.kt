/*
 * Holds the fields of one image upload task. It resolves imageUri to a local File through
 * UriPathUtils, using the React context passed to the constructor.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.bean

import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import unnamed.UriPathUtils

class ImageBean(private val reactContext: ReactApplicationContext) {
    var destFile: File? = null
    var taskId: String = ""
    var imageUri: String = ""
    var localKey: String = ""
    var cloudKey: String = ""
    var imageUrl = ""


    fun getVideoThumbUriToPath(): String {//如果uri是常用文件的话
        // Uri.parse does not check the string, so an empty or malformed imageUri reaches
        // UriPathUtils as it is.
        return UriPathUtils.getPath(reactContext, Uri.parse(imageUri))
    }

    fun getVideoThumbFile(): File? {
        val path = getVideoThumbUriToPath()
        // An empty resolved path yields null rather than File(""), so callers must handle null.
        if (path.isNotEmpty()) {
            return File(path)
        }
        return null
    }


}
