// Stands in for the GATT client's listener of a connection's state.
package com.tuya.sdk.blelib.connect.listener;

public abstract class BleConnectStatusListener {

    public abstract void onConnectStatusChanged(String mac, int status);
}
