/*
 * Callback that reports bytes read so far against the content length, with a done flag.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.download

interface ProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
