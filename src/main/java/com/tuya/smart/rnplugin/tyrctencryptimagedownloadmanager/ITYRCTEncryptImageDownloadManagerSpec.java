package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The methods and event of the encrypted media download module that every implementation declares.
 */
public interface ITYRCTEncryptImageDownloadManagerSpec {
    void saveToAlbum(String encryptImageId, String encryptKey, Callback successCb, Callback failureCb);

    void startVideoDownload(String videoPath, String encryptKey, String fileId, String deviceId, Callback successCb);

    void cancelVideoDownload(String taskId);

    void saveVideoToAlbum(String encryptImageId, Callback successCb, Callback failureCb);

    void videoDownloadProgress(ReadableMap params);
}
