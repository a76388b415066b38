/*
 * Reports network type changes to web pages under "plugin.net". setStateObserver posts a
 * registration through the context. The registration adds this component as a lifecycle listener
 * and registers a connectivity BroadcastReceiver that holds the page's CompletionHandler. Each
 * CONNECTIVITY_ACTION broadcast then sends "WIFI", "WWAN" or "NONE" as progress data. Only one
 * receiver stays registered, and onHostDestroy unregisters it.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.data.ErrorResponseData;
import com.tuya.smart.jsbridge.data.ResponseData;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;

import unnamed.BaseJsComponent;
import unnamed.ErrorResponseHelper;
import unnamed.JsContext;

public class NetJSComponent extends BaseJsComponent implements LifecycleEventListener {
    /**
     * The receiver currently registered. It is null before the first setStateObserver and is
     * replaced on every registration.
     */
    private NetworkConnectedChangeReceiver mReceiver;

    public NetJSComponent(JsContext context) {
        super(context);
    }

    private static final String WIFI = "WIFI";
    private static final String WWAN = "WWAN";
    private static final String NONE = "NONE";

    @Override
    public String getName() {
        return "plugin.net";
    }


    @JavascriptInterface
    public void setStateObserver(Object args, final CompletionHandler<Object> handler) {
        // Needs both a context and an activity; without them the handler gets
        // RESPONSE_WEB_CONTAINER_INVALID at once.
        if (mContext != null && mContext.getActivity() != null) {
            mContext.post(new Runnable() {
                @Override
                public void run() {
                    getNetworkStatusAndRegisterReceiver(handler);
                }
            });
        } else {
            ErrorResponseHelper.send(new ErrorResponseData(), ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID, handler, true);
        }
    }

    private void getNetworkStatusAndRegisterReceiver(CompletionHandler<Object> handler) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering as a listener is what lets onHostDestroy unregister the receiver later.
        mContext.addLifecycleListener(this);
        // The previous receiver is unregistered before being replaced, so its handler stops
        // getting updates and only the newest observer is told of changes.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mReceiver = new NetworkConnectedChangeReceiver(handler);
        // There is no direct status query here; reports reach the page only through onReceive.
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostStop() {
    }

    @Override
    public void onHostDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    public class NetworkConnectedChangeReceiver extends BroadcastReceiver {

        private CompletionHandler<Object> handler;

        public NetworkConnectedChangeReceiver(CompletionHandler<Object> handler) {
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                reportNetworkStatus(context);
            }
        }

        private void reportNetworkStatus(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // reported as NONE in the else branch.
            NetworkInfo info = manager.getActiveNetworkInfo();
            ResponseData responseData = new ResponseData();
            responseData.setSuccess(true);
            if (info != null) {
                if (info.isConnected()) {
                    // A connected network that is neither Wi-Fi nor mobile leaves the data unset,
                    // so the page gets a successful payload with no data.
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        responseData.setData(WIFI);
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        responseData.setData(WWAN);
                    }
                } else {
                    responseData.setData(NONE);
                }
                // Each report goes through setProgressData, so a single handler receives every
                // change, not just the first.
                handler.setProgressData(JSONObject.toJSON(responseData));
            } else {
                responseData.setData(NONE);
                handler.setProgressData(JSONObject.toJSON(responseData));
            }
        }

    }
}
