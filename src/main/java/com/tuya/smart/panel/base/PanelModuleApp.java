/*
 * Routes string actions from other modules into this panel module. Actions found in the routes
 * table start the mapped activity with the bundle as extras. The pseudo-action "panelAction"
 * instead reads a sub-action from the bundle and either opens the panel-more screen, initialises
 * Fresco through PanelHelper, or posts an event on the SDK event bus.
 */
package com.tuya.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.DevInfoActivity;
import com.tuya.smart.panel.base.activity.DevPanelMoreActivity;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.group.gateway.controller.ZigbeeControllerGroupActivity;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.AutoEventEvent;
import unnamed.BaseModuleApp;
import unnamed.FamilyMemberEvent;
import unnamed.PanelHelper;
import unnamed.SceneResultEvent;

public class PanelModuleApp extends BaseModuleApp {
    /**
     * Maps action names to activities; "more" and "panel_more" both open DevPanelMoreActivity.
     * Filled once in the static block and only read afterwards.
     */
    private final static Map<String, Class<? extends Activity>> routes = new HashMap<>();

    static {
        routes.put("more", DevPanelMoreActivity.class);
        routes.put("group", GroupDeviceListActivity.class);
        routes.put("panel_more", DevPanelMoreActivity.class);
        routes.put("device_info", DevInfoActivity.class);
        routes.put("dev_base_info", DevBaseInfoActivity.class);

        routes.put("zigbee_pair", ZigbeeControllerGroupActivity.class);
        routes.put("dev_network_check", NetworkCheckActivity.class);
    }


    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        Class<? extends Activity> clz = routes.get(action);
        // A null context skips starting an activity and falls through to the panelAction handling
        // below.
        if (clz != null && context != null) {
            Intent intent = new Intent(context, clz);
            intent.putExtras(bundle);

            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // not running in Activity, must add a flag
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A result is requested only when the caller is an Activity and requestCode is
            // positive; otherwise the activity is simply started.
            if (isActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            if ("panelAction".equals(action)) {
                // The sub-action is required, so a bundle without "action" makes requireNonNull
                // throw; sub-actions not listed below are ignored.
                String panelAction = Objects.requireNonNull(bundle.getString("action"));
                switch (panelAction) {
                    case "gotoPanelMore":
                        int type = bundle.getInt("extra_panel_more_type");
                        String devId = bundle.getString("extra_panel_dev_id");
                        long groupId = bundle.getLong("extra_panel_group_id");
                        String devName = bundle.getString("extra_panel_name");
                        // Casts context to Activity, so this sub-action needs an Activity caller.
                        PanelMoreActivity.startPanelActivity((Activity) context, type, devId, devName, groupId);
                        break;
                    case "initFresco":
                        PanelHelper.initFresco(context);
                        break;

                    case "autoEvent":
                        Object id = bundle.get("sceneId");
                        // A missing sceneId is posted as an empty string.
                        if (id == null) id = "";
                        TuyaSdk.getEventBus().post(new AutoEventEvent((String) id, bundle.getInt("autoType")));
                        break;

                    case "createScene":
                        Boolean isSuc = bundle.getBoolean("suc");
                        TuyaSdk.getEventBus().post(new SceneResultEvent(isSuc));
                        break;

                    // Both member actions post the whole bundle in a single FamilyMemberEvent.
                    case "linkMember":
                    case "createFamilyMember":
                        TuyaSdk.getEventBus().post(new FamilyMemberEvent(bundle));
                        break;

                }
            }
        }
    }
}
