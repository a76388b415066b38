/*
 * Routes alarm page events to their screens: a static table maps event names to activity classes,
 * and route builds an intent carrying the bundle. It starts that intent for a result only when
 * called from an activity with a positive request code.
 */
package com.tuya.smart.panel.alarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.alarm.activity.GroupAlarmActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseModuleApp;

public class AlarmModuleApp extends BaseModuleApp {

    /**
     * key: route path
     * value: Activity
     */
    private static final Map<String, Class<? extends Activity>> routeActivities = new HashMap<>();

    static {
        routeActivities.put("addAlarm", AlarmSettingActivity.class);
        routeActivities.put("alarm", AlarmActivity.class);
        routeActivities.put("newAlarm", NewDpAlarmActivity.class);
        routeActivities.put("groupAlarm", GroupAlarmActivity.class);
    }

    /**
     * 路由事件
     *
     * @param requestCode request code, if <= 0, no need callback
     */
    @Override
    public void route(Context context, String event, Bundle bundle, int requestCode) {
        // An unknown event or a null context starts nothing.
        Class<? extends Activity> clz = routeActivities.get(event);
        if (clz != null && context != null) {
            Intent intent = new Intent(context, clz);
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A request code of 0 or less, or a non-activity context, falls back to a plain start
            // with no result callback.
            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
