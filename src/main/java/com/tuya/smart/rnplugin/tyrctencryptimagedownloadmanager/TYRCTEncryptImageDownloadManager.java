/*
 * React Native module that downloads encrypted images and videos into the device album after
 * asking for storage write permission. saveToAlbum and startVideoDownload check their arguments,
 * queue a task with a fresh random id on the image or video downloader, record the kind in
 * currentType, and request the permission. A grant, or any Android version below M, leads to
 * gotoDownLoad, which starts the downloaders chosen by currentType. Since currentType is one
 * shared field, the most recent call decides what a pending grant starts. Progress events are
 * forwarded to JavaScript, and both downloaders are released when the React instance is destroyed.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.ImageDownLoadBean;
import com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager.bean.VideoDownLoadBean;

import java.util.UUID;

import unnamed.EncryptImageDownloader;
import unnamed.EncryptVideoDownloader;
import unnamed.PermissionDialogHelper;

public class TYRCTEncryptImageDownloadManager extends ReactContextBaseJavaModule implements PermissionListener, ITYRCTEncryptImageDownloadManagerSpec {
    /**
     * Request code that onRequestPermissionsResult matches to recognise this module's own
     * permission request.
     */
    private static final int REQUEST_WRITE_STORAGE = 17001;
    private EncryptImageDownloader imageManager;
    private EncryptVideoDownloader videoManager;
    private PermissionDialogHelper dialogHelper;

    /**
     * 0：initial
     * 1：download photo
     * 2：download video
     */
    private int currentType = 0;

    public TYRCTEncryptImageDownloadManager(ReactApplicationContext reactContext) {
        super(reactContext);
        imageManager = new EncryptImageDownloader(reactContext);
        videoManager = new EncryptVideoDownloader(reactContext);
        dialogHelper = new PermissionDialogHelper(reactContext);
    }

    @ReactMethod
    @Override
    public void saveToAlbum(String encryptImageId, String encryptKey, final Callback successCb, Callback failureCb) {
        // Any missing or empty argument returns silently, without invoking either callback.
        if (encryptImageId == null || encryptImageId.isEmpty()) {
            return;
        }
        if (encryptKey == null || encryptKey.isEmpty()) {
            return;
        }
        if (successCb == null) {
            return;
        }
        if (failureCb == null) {
            return;
        }

        // This method never invokes the callbacks itself; they are handed to the downloader with
        // the task.
        ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();
        imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
        imageDownLoadBean.setImagePath(encryptImageId);
        imageDownLoadBean.setEncryptKey(encryptKey);
        imageDownLoadBean.setSuccessCb(successCb);
        imageDownLoadBean.setFailureCb(failureCb);

        imageManager.addTask(imageDownLoadBean);

        // Set before the permission request so the grant handler knows which downloader to start.
        currentType = 1;
        // With no current activity, no permission is asked and nothing here starts the downloader;
        // only a later successful request starts it.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            requestPermission(activity);
        }
    }


    @ReactMethod
    @Override
    public void startVideoDownload(String videoPath, String encryptKey, String fileId, String deviceId, final Callback successCb) {
        // As with images, invalid input returns without any callback; this call takes only a
        // success callback, so it has no way to report failure.
        if (videoPath == null || videoPath.isEmpty()) {
            return;
        }
        if (encryptKey == null || encryptKey.isEmpty()) {
            return;
        }
        if (fileId == null || fileId.isEmpty()) {
            return;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return;
        }
        if (successCb == null) {
            return;
        }

        VideoDownLoadBean videoDownLoadBean = new VideoDownLoadBean();
        videoDownLoadBean.setTaskId(UUID.randomUUID().toString());
        videoDownLoadBean.setVideoPath(videoPath);
        videoDownLoadBean.setEncryptKey(encryptKey);
        videoDownLoadBean.setFileId(fileId);
        videoDownLoadBean.setDeviceId(deviceId);
        videoDownLoadBean.setSuccessCb(successCb);

        videoManager.addTask(videoDownLoadBean);

        // This overwrites the type set by an image call; if that call's permission request is
        // still pending, the grant will start only the video downloader.
        currentType = 2;
        Activity activity = getCurrentActivity();
        if (activity != null) {
            requestPermission(activity);
        }
    }


    @ReactMethod
    @Override
    public void cancelVideoDownload(String taskId) {
        if (taskId == null || taskId.isEmpty()) {
            return;
        }
        videoManager.cancelTask(taskId);
    }

    @ReactMethod
    @Override
    public void saveVideoToAlbum(String encryptImageId, Callback successCb, Callback failureCb) {
        if (successCb == null) {
            return;
        }
        if (failureCb == null) {
            return;
        }

        if (encryptImageId == null || encryptImageId.isEmpty()) {
            failureCb.invoke();
            return;
        }

        // A video that was not downloaded, or could not be copied, reports failure.
        if (!videoManager.saveToAlbum(encryptImageId)) {
            failureCb.invoke();
            return;
        }
        successCb.invoke();
    }

    @Override
    public void videoDownloadProgress(ReadableMap params) {
        // Passes params unchanged to JavaScript as the videoDownloadProgress event.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("videoDownloadProgress", params);
        }
    }

    /**
     * From Android M on, the activity must be a PermissionAwareActivity or this throws
     * UnsupportedOperationException; on older versions downloading starts at once.
     */
    private void requestPermission(Activity activity) {
        //android M或以上需要动态获取读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        REQUEST_WRITE_STORAGE,
                        this);
            } else {
                throw new UnsupportedOperationException(activity.getClass().getSimpleName() + " must implement " + PermissionAwareActivity.class.getSimpleName());
            }
        } else {
            gotoDownLoad();
        }
    }

    private void gotoDownLoad() {
        // currentType 1 starts both downloaders, 2 only the video downloader, and 0 starts
        // nothing.
        switch (currentType) {
            case 1:
                imageManager.startDownload();
                // falls through: the video downloader is started as well
            case 2:
                videoManager.startDownload();
            default:
                break;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since exactly one permission was requested; a denial
        // or an empty result shows the permission dialog instead of downloading.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoDownLoad();
            } else {
                dialogHelper.showPermissionDialog();
            }
        }
        // Returns true for every request code, including ones this module did not send.
        return true;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        imageManager.release();
        videoManager.release();
    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "TYRCTEncryptImageDownloadManager";
    }
}
