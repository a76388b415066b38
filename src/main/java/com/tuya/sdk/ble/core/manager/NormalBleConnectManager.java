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
     * One shared listener serves every address. It forwards each status change to the response
     * stored for that address, and ignores addresses that have no response.
     */
    public BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
        public void onConnectStatusChanged(String str, int i) {
            LeConnectStatusResponse iLeConnectStatusResponse = NormalBleConnectManager.this.responseHashMap.get(str);
            if (iLeConnectStatusResponse != null) {
                iLeConnectStatusResponse.onConnectStatusChanged(str, i);
            }
        }
    };
    public HashMap<String, LeConnectStatusResponse> responseHashMap = new HashMap();

    public void connectBleDevice(final String str, final LeConnectResponse connectResponse) {
        // Up to 3 connect retries of 10000 ms each, then up to 3 service-discovery retries of 5000
        // ms each. A result code of 0 counts as connected.
        BluetoothClientHolder.getInstance().getClient().connect(str, new BleConnectOptions.Builder().setConnectRetry(3).setConnectTimeout(10000).setServiceDiscoverRetry(3).setServiceDiscoverTimeout(5000).build(), new BleConnectResponse() {
            public void handleConnectResult(int i, BleGattProfile bleGattProfile) {
                connectResponse.onConnnectResult(str, i == 0);
            }

            public void onResponse(int i, Object obj) {
                // The payload is expected to be a BleGattProfile; any other type fails the cast.
                handleConnectResult(i, (BleGattProfile) obj);
            }
        });
    }

    public void disconnectBleDevice(String str) {
        BluetoothClientHolder.getInstance().getClient().disconnect(str);
    }

    /**
     * A second registration for the same address replaces the earlier response, because put
     * overwrites it.
     */
    public void registerBleConnectStatus(String str, LeConnectStatusResponse iLeConnectStatusResponse) {
        this.responseHashMap.put(str, iLeConnectStatusResponse);
        BluetoothClientHolder.getInstance().getClient().registerConnectStatusListener(str, this.bleConnectStatusListener);
    }

    public void unregisterBleConnectStatus(String str) {
        this.responseHashMap.remove(str);
        BluetoothClientHolder.getInstance().getClient().unregisterConnectStatusListener(str, this.bleConnectStatusListener);
    }

}
