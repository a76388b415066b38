/*
 * Routes two named actions to GeneralMapActivity, started for a result with the caller's extras
 * copied in; any other action name does nothing.
 */
package com.tuya.smart.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.map.ui.GeneralMapActivity;

import unnamed.ActivityNavigator;
import unnamed.BaseModuleApp;

public class MapModuleApp extends BaseModuleApp {

    @Override
    public void route(Context context, String actionName, Bundle extras, int requestCode) {
        if (TextUtils.equals(actionName, "map_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(extras);
            ActivityNavigator.startForResult((Activity) context, intent, requestCode, 0, false);
        } else if (TextUtils.equals(actionName, "family_location_setting")) {
            Intent intent = new Intent(context, GeneralMapActivity.class);
            intent.putExtras(extras);
            // The family route differs only by this flag, which makes GeneralMapActivity also send
            // a family-location update when saving, and by passing 3 where the plain route passes
            // 0.
            intent.putExtra("familyUpdate", true);
            ActivityNavigator.startForResult((Activity) context, intent, requestCode, 3, false);
        }
    }
}
