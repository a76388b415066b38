/*
 * Module entry that opens the camera panel activity for the "rn_camera_panel" route. After a login
 * event, it adds a jump interceptor to the push center that declines every push. Other targets and
 * events are ignored.
 */
package com.tuya.smart.ipc.camera.rnpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.IPushJumpInterceptionCallBack;
import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.ipc.camera.rnpanel.activity.TYRCTSmartCameraPanelActivity;

import unnamed.ActivityLauncher;
import unnamed.BaseModuleApp;
import unnamed.ServiceManager;

public class RnPanelApp extends BaseModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        if (TextUtils.equals(target, "rn_camera_panel")) {
            ActivityLauncher.startActivity(context, bundle, requestCode, TYRCTSmartCameraPanelActivity.class);
        }
    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        PushCenterService pushCenterService;
        // The service lookup runs only when the event matches and the bundle's "login" flag is
        // true. If the lookup yields null, nothing is registered. The bundle must be non-null for
        // this event.
        if (TextUtils.equals(event, "global_user_event") && bundle.getBoolean("login") && (pushCenterService = (PushCenterService) ServiceManager.getInstance().findServiceByName(PushCenterService.class.getName())) != null) {
            pushCenterService.addPushJumpInterceptor(new IPushJumpInterceptionCallBack() {
                @Override
                public boolean interceptPush(PushBean pushBean) {
                    L.i("RnPanelApp", "not intercept");
                    return false;
                }
            });
        }
    }
}
