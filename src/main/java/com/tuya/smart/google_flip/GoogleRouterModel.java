/*
 * Routes named actions to the two assistant linking screens. A fixed table maps each action string
 * to an activity class, and route looks the action up and starts that activity with the given
 * extras.
 */
package com.tuya.smart.google_flip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindStatusActivity;
import com.tuya.smart.google_flip.activity.GoogleAssistantBindingActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

public class GoogleRouterModel extends BaseModuleApp {
    public static boolean enabled;
    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        routes.put("unbind_google", GoogleAssistantBindingActivity.class);
        routes.put("bind_google", GoogleAssistantBindStatusActivity.class);
    }

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        L.i("GoogleRouterModel", "route");
        Class<? extends Activity> target = routes.get(action);
        // An unknown action or a null context starts nothing.
        if (target != null && context != null) {
            Intent intent = new Intent(context, target);
            intent.putExtras(bundle);
            // Starting an activity from a non-activity context requires NEW_TASK, because there is
            // no current task to launch into.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only an activity context with a positive request code waits for a result. A code of
            // zero, or any non-activity context, starts the activity plainly.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
