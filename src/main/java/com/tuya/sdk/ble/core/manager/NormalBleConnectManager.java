/*
 * Plain BLE connection helper on top of the shared Bluetooth client: connect with fixed retry and
 * timeout options, disconnect, and per-MAC status notifications. One shared listener receives all
 * status changes and forwards each to the response registered for that MAC in the map.
 * Registration fills the map before attaching the listener, and unregistering removes both.
 */
package com.tuya.sdk.ble.core.manager;

import com.tuya.sdk.blelib.connect.listener.BleConnectStatusListener;
import com.tuya.sdk.blelib.connect.options.BleConnectOptions;
import com.tuya.sdk.blelib.connect.response.BleConnectResponse;
import com.tuya.sdk.blelib.model.BleGattProfile;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;

import java.util.HashMap;

public enum NormalBleConnectManager {
    INSTANCE;

    /**
     * The same listener instance is attached for every MAC; events for a MAC with no map entry are
     * dropped.
     */
    public BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
        public void onConnectStatusChanged(String mac, int status) {
            LeConnectStatusResponse iLeConnectStatusResponse = NormalBleConnectManager.this.responseHashMap.get(mac);
            if (iLeConnectStatusResponse != null) {
                iLeConnectStatusResponse.onConnectStatusChanged(mac, status);
            }
        }
    };
    /**
     * Keyed by MAC; registering a MAC again replaces its earlier response.
     */
    public HashMap<String, LeConnectStatusResponse> responseHashMap = new HashMap();

    /**
     * Up to 3 connect attempts of 10000 ms each, then up to 3 service discovery attempts of 5000
     * ms each. Code 0 maps to success; any other code reports failure, and the GATT profile is not
     * passed on.
     */
    public void connectBleDevice(final String mac, final LeConnectResponse connectResponse) {
        BluetoothClientHolder.getInstance().getClient().connect(mac, new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(10000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(5000).build(), new BleConnectResponse() {
            public void handleConnectResult(int code, BleGattProfile bleGattProfile) {
                connectResponse.onConnnectResult(mac, code == 0);
            }

            public void onResponse(int code, Object data) {
                handleConnectResult(code, (BleGattProfile) data);
            }
        });
    }

    public void disconnectBleDevice(String mac) {
        BluetoothClientHolder.getInstance().getClient().disconnect(mac);
    }

    /**
     * The response is stored before the listener is attached, so the first status event finds it.
     */
    public void registerBleConnectStatus(String mac, LeConnectStatusResponse iLeConnectStatusResponse) {
        this.responseHashMap.put(mac, iLeConnectStatusResponse);
        BluetoothClientHolder.getInstance().getClient().registerConnectStatusListener(mac, this.bleConnectStatusListener);
    }

    public void unregisterBleConnectStatus(String mac) {
        this.responseHashMap.remove(mac);
        BluetoothClientHolder.getInstance().getClient().unregisterConnectStatusListener(mac, this.bleConnectStatusListener);
    }

}
