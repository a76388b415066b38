/*
 * Starts PlayMediaService with a media path and a shake flag packed as intent extras, and builds
 * android.resource URIs of the form such paths take.
 */
package com.tuya.smart.pushcenter.utils.media;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuyasmart.stencil.component.media.PlayMediaService;

public class PCenterMediaUtils {
    public static void playMedia(Context context, boolean isShake, String mediaPath) {
        Intent intent = new Intent(context, PlayMediaService.class);
        L.d("playMedia", "mediaPath:" + mediaPath);
        // A null path is sent as an empty string so the service always finds the extra, and shake
        // travels as 1 or 0 rather than a boolean.
        intent.putExtra("INTENT_MEDIA_PLAY", mediaPath != null ? mediaPath : "");
        int shake = isShake ? 1 : 0;
        intent.putExtra("INTENT_MEDIA_SHAKE", shake);
        context.startService(intent);
    }


    public static String getMediaPath(String pkgName, int resId) {
        return "android.resource://" + pkgName + "/" + resId;
    }
}
