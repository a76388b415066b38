/*
 * Routes a url key to an activity. The static table maps the one key camera_video_view to
 * LocalCameraVideoActivity, and route starts that activity with the given bundle. Unknown keys do
 * nothing.
 */
package com.tuya.smart.ipc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.ipc.videoview.activity.LocalCameraVideoActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

public class UIVideoModuleApp extends BaseModuleApp {

    private static final Map<String, Class<? extends Activity>> routes =
            new HashMap<String, Class<? extends Activity>>();

    static {
        routes.put("camera_video_view", LocalCameraVideoActivity.class);
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        Class<? extends Activity> activityClass = routes.get(url);
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(bundle);
            // A result is requested only from an Activity context with requestCode above zero; an
            // Activity with 0 or a negative code falls through to a plain start.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else if (context instanceof Application) {
                // An Application context has no task of its own, so Android needs NEW_TASK to
                // start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
