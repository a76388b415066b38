/*
 * Handles module routing. When the target equals "camera_face_recognition", it launches
 * FaceRecognitionActivity with the given bundle and request code, and it ignores every other
 * target.
 */
package com.tuya.smart.ipc.recognition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.recognition.activity.FaceRecognitionActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;

public class FaceRecognitionApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals("camera_face_recognition", target)) {
            ActivityLauncher.launch(context, bundle, requestCode, FaceRecognitionActivity.class);
        }
    }
}
