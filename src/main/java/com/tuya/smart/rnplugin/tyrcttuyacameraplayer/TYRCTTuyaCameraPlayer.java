/*
 * Supplies the native camera view for React Native. Each new Monitor view forwards a finished
 * touch gesture to JS as a "didTapVideoView" event. When the current activity's intent carries a
 * "devId" extra, the shared cloud camera from CameraControl is told to build its view into the
 * Monitor on the UI thread. Both fields are overwritten on every createViewInstance, so they refer
 * to the most recent view.
 */
package com.tuya.smart.rnplugin.tyrcttuyacameraplayer;

import android.app.Activity;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnCameraGestureListener;
import com.tuya.smart.camera.ipccamerasdk.cloud.ITYCloudCamera;
import com.tuya.smart.camera.ipccamerasdk.monitor.Monitor;

import unnamed.CameraControl;
import unnamed.RnEventSender;

public class TYRCTTuyaCameraPlayer extends SimpleViewManager<Monitor> implements ITYRCTTuyaCameraPlayerSpec<Monitor> {
    public static final String EXTRA_DEVID = "devId";
    private Monitor videoView;
    private ITYCloudCamera mTuyaSmartCameraCloud;

    @Override
    public String getName() {
        return "TYRCTTuyaCameraPlayer";
    }

    @Override
    protected Monitor createViewInstance(ThemedReactContext reactContext) {
        videoView = new Monitor(reactContext);
        videoView.setOnCameraGestureListener(new OnCameraGestureListener() {

            @Override
            public void onActionUp() {
                RnEventSender.send(reactContext, "didTapVideoView", null);
            }
        });
        initCamera(reactContext, videoView);
        return videoView;
    }

    private void initCamera(ThemedReactContext reactContext, Monitor videoView) {
        Activity currentActivity = reactContext.getCurrentActivity();
        // Without an activity or a devId extra, the view is still returned, but no camera view is
        // generated into it. The devId value is only checked for presence and is not passed on.
        if (currentActivity == null) {
            return;
        }
        final String devId = currentActivity.getIntent().getStringExtra(EXTRA_DEVID);
        if (devId == null) {
            return;
        }
        mTuyaSmartCameraCloud = CameraControl.getInstance().getCloudCamera();

        // The work is queued on the native modules thread and then posted to the UI thread.
        // generateCloudCameraView therefore runs on the UI thread after createViewInstance has
        // returned. It reads the field at run time, not a local copy.
        reactContext.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                reactContext.runOnUiQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        mTuyaSmartCameraCloud.generateCloudCameraView(videoView);
                    }
                });
            }
        });
    }
}
