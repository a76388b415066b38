package com.tuya.loguploader.api;

import java.io.Serializable;

/**
 * Hears how a log upload ended. Serializable, since it travels to the upload worker in a Bundle.
 */
public interface UploadCallback extends Serializable {

    void onSuccess();

    void onFailed(String code, String error);
}
