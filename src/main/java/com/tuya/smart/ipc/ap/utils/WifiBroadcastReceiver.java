/*
 * Listens for Wi-Fi broadcasts and forwards connection progress to an ICameraAPView. A Wi-Fi
 * enabled state change is only logged. A network state change reads the current SSID and calls the
 * view's connecting or connected callback. Every other state is ignored.
 */
package com.tuya.smart.ipc.ap.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.ipc.ap.view.ICameraAPView;

import unnamed.AppContextHolder;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    private ICameraAPView view;

    public WifiBroadcastReceiver(ICameraAPView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // Falls back to 0 when the extra is absent; 0 does not equal WIFI_STATE_ENABLED, so
            // that case reaches the default branch and nothing is logged.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED://已经打开
                    Log.i("WifiBroadcastReceiver", "已经打开");
                    break;
                default:
                    break;
            }

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) { //网络状态已更改,已连接或连接已断开的广播
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            Log.i("WifiBroadcastReceiver", "--NetworkInfo--" + info.toString());

            // The SSID comes from the application-wide context, not the receiver's context
            // argument. It is fetched for every network state, including the ones the switch
            // ignores.
            String ssId = WiFiUtil.getCurrentSSID(AppContextHolder.getContext());
            switch (info.getState()) {
                case CONNECTING://正在连接
                    // The view may be null, so each callback is guarded instead of assuming a view
                    // was passed to the constructor.
                    if (view != null) {
                        view.onWifiConnecting(ssId);
                    }
                    break;
                case CONNECTED://连接
                    if (view != null) {
                        view.onWifiConnected(ssId);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
