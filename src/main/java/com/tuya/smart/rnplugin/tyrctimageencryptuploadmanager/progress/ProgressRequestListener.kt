/*
 * Callback for a request's progress: bytes written, total length, and whether writing is done.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager.progress

interface ProgressRequestListener {
    fun onProgress(bytesWritten: Long, contentLength: Long, done: Boolean)
}
