package com.tuya.loguploader.api;

/**
 * Hears how a log upload ended: the offline log's upload callback (Serializable, since it travels
 * to the upload worker in a Bundle) under the name the log uploader uses.
 */
public interface UploadCallback extends com.tuya.offlinelog.api.UploadCallback {
}
