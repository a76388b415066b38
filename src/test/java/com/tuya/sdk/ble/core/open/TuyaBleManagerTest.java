package com.tuya.sdk.ble.core.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.bluetooth.BleDeviceCore;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuyaBleManagerTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void aConnectedDeviceIsOnlineAndKeepsTheDpsItIsSent() {
        BleDeviceCore.getInstance().addDeviceInRange("lock1");
        ITuyaBleManager ble = TuyaHomeSdk.getBleManager();
        ble.registerDeviceConnectStatus("lock1", (devId, status) -> events.add(devId + " " + status));

        ble.connectBleDevice(List.of(new BleConnectBuilder().setDevId("lock1")));
        ble.publishDps("lock1", "{\"1\":true}", callback());

        assertTrue(ble.isBleLocalOnline("lock1"));
        assertEquals("{\"1\":true}", ble.getDeviceAllDps("lock1"));
        assertEquals(List.of("lock1 CONNECTED", "ok"), events);
    }

    @Test
    public void aDeviceOutOfRangeStaysOfflineAndRefusesDps() {
        ITuyaBleManager ble = TuyaHomeSdk.getBleManager();

        ble.connectBleDevice(List.of(new BleConnectBuilder().setDevId("far")));
        ble.publishDps("far", "{\"1\":true}", callback());

        assertFalse(ble.isBleLocalOnline("far"));
        assertEquals(List.of("device offline"), events);
    }

    private IResultCallback callback() {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                events.add(error);
            }

            @Override
            public void onSuccess() {
                events.add("ok");
            }
        };
    }
}
