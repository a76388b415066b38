/*
 * Adapts an OkHttp callback to IDataCallback, reporting each upload outcome together with the file
 * and target URL that were bound at construction.
 */
package com.tuya.offlinelog.upload

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FileUploadCallback(private val callback: IDataCallback<File, String>?,private val file: File ,
                      private val url:String
) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback?.onFailed(file, url,e.message, e.message)
    }

    /**
     * Closes the response to release its connection before notifying the caller.
     */
    override fun onResponse(call: Call, response: Response) {
        response.close()
        callback?.onSuccess(file, url)
    }
}
