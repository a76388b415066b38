/*
 * Holds the signed storage target and headers that UploadService.upload requires.
 */
package com.tuya.offlinelog.upload.bean

class StorageSign {

    lateinit var cloudkey: String
    lateinit var endUri: String
    lateinit var headers: HashMap<String, String>
}
