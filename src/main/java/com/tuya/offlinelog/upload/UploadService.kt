/*
 * Uploads log files to cloud storage in two asynchronous steps and reports log indexes. putObject
 * first requests a storage signature from LogBusiness, then upload builds a signed PUT request
 * from it and enqueues it on the shared OkHttp client. Results flow back through IDataCallback via
 * FileUploadCallback, while report goes through ReportResultListener. All calls share one
 * LogBusiness, which destroy releases.
 */
package com.tuya.offlinelog.upload

import com.tuya.offlinelog.upload.bean.LogIndex
import com.tuya.offlinelog.upload.bean.StorageSign
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse

import java.io.File

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import unnamed.LogBusiness

enum class UploadService() {
    /**
     * The single enum constant makes the service a process-wide singleton that owns one
     * LogBusiness.
     */
    INSTANCE;

    private val business = LogBusiness()

    fun report(isCn: Boolean, logIndex: LogIndex, callback: ICallback?) {
        business.reportLogIndex(isCn, logIndex, ReportResultListener(callback))
    }

    private fun upload(
        storageSign: StorageSign,
        file: File,
        callback: IDataCallback<File, String>?
    ) {
        // The target URL is endUri followed directly by cloudkey, with no separator inserted.
        val url = "${storageSign.endUri}${storageSign.cloudkey}"
        // If any of the three signed headers is missing, the caller gets onFailed with empty code
        // and error, and no request is sent.
        if (!storageSign.headers.containsKey("Content-Type") || !storageSign.headers.containsKey("Authorization") || !storageSign.headers.containsKey(
                "Date"
            )
        ) {
            callback?.onFailed(file, url, "", "")
            return
        }
        // The check above guarantees the three keys exist, so these lookups only throw if a stored
        // value is null.
        val mediaType: MediaType? = MediaType.parse(storageSign.headers["Content-Type"]!!)
        val builder = Request.Builder().url(url).put(RequestBody.create(mediaType, file))
            .addHeader("Content-Type", storageSign.headers["Content-Type"]!!)
            .addHeader("Authorization", storageSign.headers["Authorization"]!!)
            .addHeader("Date", storageSign.headers["Date"]!!)
            .build()
        // Asynchronous: the outcome arrives later through FileUploadCallback on OkHttp's callback
        // thread.
        TuyaSmartNetWork.getOkHttpClient().newCall(builder).enqueue(FileUploadCallback(callback,file,url))
    }

    fun putObject(
        isCn: Boolean,
        fileName: String,
        file: File,
        callback: IDataCallback<File, String>?
    ) {
        // Asks for a signature for a plain-text PUT in the "pointlog" space; upload runs only
        // after this succeeds.
        business.requestStorageSign(
            isCn,
            fileName,
            "text/plain",
            "PUT",
            "pointlog",
            object : Business.ResultListener<StorageSign> {
                override fun onFailure(
                    response: BusinessResponse?,
                    sign: StorageSign?,
                    apiName: String?
                ) {
                    // No signature exists yet, so the URL is reported as an empty string.
                    callback?.onFailed(file, "", response?.errorCode, response?.errorMsg)
                }

                override fun onSuccess(
                    response: BusinessResponse?,
                    sign: StorageSign,
                    apiName: String?
                ) {
                    upload(sign, file, callback)
                }
            })
    }


    /**
     * Call only after uploads are done, since every method uses this shared business object.
     */
    fun destroy() {
        business.onDestroy()
    }
}
