package com.tuya.sdk.ble.core.manager;

import static org.junit.Assert.assertEquals;

import com.tuya.sdk.bluetooth.BleOperator;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.smart.android.ble.ITuyaBleOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NormalBleConnectManagerTest {

    @Test
    public void connectReportsTheResultAndTheRegisteredAddressHearsItsState() {
        BluetoothClientHolder.getInstance().getClient().addDeviceInRange("AA:01");
        ITuyaBleOperator operator = new BleOperator();
        List<String> events = new ArrayList<>();
        operator.registerBleConnectStatus("AA:01", (mac, status) -> events.add(mac + " status " + status));

        operator.connectBleDevice("AA:01", (mac, ok) -> events.add(mac + " " + ok));
        operator.connectBleDevice("BB:02", (mac, ok) -> events.add(mac + " " + ok));
        operator.unregisterBleConnectStatus("AA:01");
        operator.disconnectBleDevice("AA:01");

        assertEquals(List.of("AA:01 true", "AA:01 status 16", "BB:02 false"), events);
    }
}
