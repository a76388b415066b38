/*
 * Exposes the BLE manager and BLE operator handles through two getters.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.ITuyaBleOperator;

public interface ITuyaBlePlugin {

    ITuyaBleManager getTuyaBleManager();

    ITuyaBleOperator getTuyaBleOperator();
}
