/*
 * Registers the BLE component with the plugin framework. init does nothing, dependencies declares
 * that the device and MQTT plugins are required, and the two getters hand out the BLE manager and
 * operator.
 */
package com.tuya.sdk.ble;

import android.app.Application;

import com.tuya.sdk.bluetooth.BleManager;
import com.tuya.sdk.bluetooth.BleOperator;
import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaMqttPlugin;

@TuyaComponentsService
public class TuyaBlePlugin extends AbstractComponentService implements ITuyaBlePlugin {


    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
        dependsOn(ITuyaDevicePlugin.class);
        dependsOn(ITuyaMqttPlugin.class);
    }

    @Override
    public ITuyaBleManager getTuyaBleManager() {
        // Each call builds a new BleManager, so repeated calls never return the same object.
        return new BleManager();
    }

    @Override
    public ITuyaBleOperator getTuyaBleOperator() {
        // Like the manager getter, this creates a new operator on every call.
        return new BleOperator();
    }
}
