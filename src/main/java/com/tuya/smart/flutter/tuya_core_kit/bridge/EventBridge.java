/*
 * Flutter bridge for user events. Flutter's addEventListener or removeEventListener call with name
 * "global_user_event" sets or clears a static flag. While the flag is set, each native invokeEvent
 * with that name forwards the login state to the "flutter_broadcaster" event channel. addBridges
 * registers one instance under the key "event".
 */
package com.tuya.smart.flutter.tuya_core_kit.bridge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.flutterbridgebase.FlutterResponse;
import com.tuya.smart.flutterbridgebase.InnerBridgeCall;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseModuleApp;
import unnamed.BridgeManager;
import unnamed.ChannelResults;
import unnamed.EventChannelManager;

public class EventBridge extends BaseModuleApp implements InnerBridgeCall {
    /**
     * Static, so one flag is shared by every instance. It starts false, so nothing is forwarded
     * until a listener is added.
     */
    private static boolean listening = false;

    @Override
    public void call(String[] paths, ApiCall request, MethodChannel.Result result) {
        String path = "";
        // paths[1] names the method; with a null array or fewer than two segments, the call is
        // answered with error "-2" and nothing else runs.
        if (paths != null && paths.length > 1) {
            path = paths[1];
        } else {
            ChannelResults.reply(result, FlutterResponse.error("-2", "no method found"));
            return;
        }
        String name = (String) request.argument("name");
        // Any other name, fireEvent, or an unrecognised path changes nothing but still replies
        // success.
        switch (path) {
            case "addEventListener":
                if ("global_user_event".equals(name)) {
                    listening = true;
                }
                break;
            case "removeEventListener":
                if ("global_user_event".equals(name)) {
                    listening = false;
                }
                break;
            case "fireEvent":
                break;

        }
        ChannelResults.reply(result, FlutterResponse.success());
    }

    @Override
    public void invokeEvent(String name, Bundle extras) {
        if (listening && TextUtils.equals("global_user_event", name)) {
            // A missing "login" key reads as false.
            boolean isLogin = extras.getBoolean("login");
            Map<String, Object> userState = new HashMap<>(2);
            userState.put("action", "global_user_event");
            userState.put("data", isLogin);
            // The payload is a two-entry map, e.g. {action: "global_user_event", data: true} for
            // extras with login=true.
            EventChannelManager.getChannel("flutter_broadcaster").sendEvent(userState);
        }
    }

    @Override
    public void route(Context application, String target, Bundle extras, int flags) {

    }

    public static void addBridges(Map<String, InnerBridgeCall> bridges) {
        EventBridge bridge =
                (EventBridge) BridgeManager.getInstance().getBridge(EventBridge.class.getName());
        // Falls back to a fresh instance when BridgeManager has none; because the listening flag
        // is static, both objects see the same state.
        if (bridge == null) {
            bridge = new EventBridge();
        }
        bridges.put("event", bridge);
    }
}
