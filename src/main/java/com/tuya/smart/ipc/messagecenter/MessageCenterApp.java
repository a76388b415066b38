/*
 * Routes a navigation target to one of the camera message activities and launches it with the
 * given bundle and request code. Four targets map straight to a page. "msg_media_play" instead
 * copies message fields from the bundle into the keys the media pages read (the EXTRA_ names in
 * BaseCameraMediaActivity) and picks the page from the numeric "type". A target that matches none,
 * or "msg_media_play" with a null bundle, reaches the launch call with clz still null.
 */
package com.tuya.smart.ipc.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.IPCCameraMessageCenterActivity;

import unnamed.BaseModuleApp;
import unnamed.ActivityLauncher;

/**
 * 消息中心
 */
public class MessageCenterApp extends BaseModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<?> clz = null;
        if (TextUtils.equals(target, "camera_video_panel")) {
            clz = CameraVideoActivity.class;
        } else if (TextUtils.equals(target, "camera_audio_panel")) {
            clz = CameraAudioActivity.class;
        } else if (TextUtils.equals(target, "camera_photo_panel")) {
            clz = CameraPhotoActivity.class;
        } else if (TextUtils.equals(target, "camera_message_panel")) {
            //IPC消息中心（新ui）
            clz = IPCCameraMessageCenterActivity.class;
        } else if (TextUtils.equals(target, "msg_media_play") && bundle != null) {
            //将消息参数转换为媒体页所需的参数
            String mediaType = bundle.getString("type");
            // An empty or missing type skips the whole conversion, so the bundle is passed on
            // unchanged with clz null.
            if (!TextUtils.isEmpty(mediaType)) {
                int type;
                try {
                    // A type that is not an integer, such as "video", stops routing here and
                    // nothing is launched.
                    type = Integer.parseInt(mediaType);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                String mediaUrl = bundle.getString("mediaUrl");
                bundle.putString("message_media_url", mediaUrl);
                bundle.putInt("message_media_type", type);

                // A msgTime that fails to parse is still stored, as 0; a missing or empty one
                // stores no date at all.
                long msgTime = 0;
                String date = bundle.getString("msgTime");
                if (!TextUtils.isEmpty(date)) {
                    try {
                        msgTime = Long.parseLong(date);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    bundle.putLong("message_media_date", msgTime);
                }
                String title = bundle.getString("msgTitle");
                bundle.putString("message_media_title", title);
                String id = bundle.getString("msgId");
                bundle.putString("message_media_id", id);
                String showDelete = bundle.getString("showDelete");
                if (!TextUtils.isEmpty(showDelete)) {
                    boolean isRemote = false;
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; true
                        // here makes BaseCameraMediaActivity hide its delete button.
                        isRemote = Boolean.parseBoolean(showDelete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putBoolean("message_obj", isRemote);
                }
                // Type 0 opens the video page, 1 the audio page and 2 the photo page, so type "2"
                // opens CameraPhotoActivity, while 3 leaves clz null.
                if (type == 0) {
                    clz = CameraVideoActivity.class;
                } else if (type == 1) {
                    clz = CameraAudioActivity.class;
                } else if (type == 2) {
                    clz = CameraPhotoActivity.class;
                }
            }
        }

        ActivityLauncher.launch(context, bundle, requestCode, clz);
    }
}
