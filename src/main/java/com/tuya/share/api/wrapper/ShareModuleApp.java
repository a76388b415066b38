/*
 * Handles routed actions for the share module. Only the "mall_action" identity with action
 * "response_wx_share" has an effect: the integer "share_data" value goes to ShareResultHandler,
 * and every other identity or action is ignored.
 */
package com.tuya.share.api.wrapper;

import android.content.Context;
import android.os.Bundle;

import unnamed.ShareResultHandler;
import unnamed.BaseModuleApp;

/**
 * 分享模块，处理路由过来的action
 */
public class ShareModuleApp extends BaseModuleApp {

    @Override
    public void route(Context context, String identity, Bundle bundle, int requestCode) {
        if ("mall_action".equals(identity)) {
            dispatchAction(context, bundle);
        }
    }

    /**
     * 分发action
     */
    private void dispatchAction(Context context, Bundle bundle) {
        // The "" default sends a bundle without an action through the switch with no effect. The
        // bundle must be non-null.
        String action = bundle.getString("action", "");
        switch (action) {
            case "response_wx_share":
                handleShareResponse(context, bundle);
                break;
        }

    }

    private void handleShareResponse(Context context, Bundle bundle) {
        // The containsKey check stops getInt's default of 0 from being reported as a response when
        // "share_data" is absent.
        if (context != null && bundle.containsKey("share_data")) {
            ShareResultHandler.INSTANCE.onResponse(context, bundle.getInt("share_data"));
        }
    }
}
