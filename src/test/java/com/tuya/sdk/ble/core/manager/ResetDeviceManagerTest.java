package com.tuya.sdk.ble.core.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.ble.core.bean.BLEScanDevBean;
import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.sdk.bluetooth.BluetoothClientHolder;
import com.tuya.sdk.bluetooth.ResetDeviceBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResetDeviceManagerTest {

    private final BluetoothClient client = BluetoothClientHolder.getInstance().getClient();
    private final List<Boolean> answers = new ArrayList<>();

    @Test
    public void aDeviceBoundInTheCloudButAdvertisingIsResetLocally() throws Exception {
        ResetDeviceBusiness.bind("uuid-bound");

        ResetDeviceManager.INSTANCE.checkDeviceForReset(device("CC:01", "uuid-bound"), answers::add);
        for (int i = 0; i < 100 && client.getWritten("CC:01").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(List.of(false), answers);
        assertEquals(1, client.getWritten("CC:01").size());
        assertArrayEquals(new byte[]{0x00, 0x00, 0x63}, client.getWritten("CC:01").get(0));
        assertTrue(ResetDeviceManager.INSTANCE.beanHashMap.isEmpty());
    }

    @Test
    public void aDeviceReadyToBindIsLeftAlone() {
        ResetDeviceManager.INSTANCE.checkDeviceForReset(device("CC:02", "uuid-free"), answers::add);

        assertEquals(List.of(true), answers);
        assertTrue(client.getWritten("CC:02").isEmpty());
    }

    private BLEScanDevBean device(String address, String uuid) {
        client.addDeviceInRange(address);
        BLEScanDevBean bean = new BLEScanDevBean();
        bean.category = 100;
        bean.address = address;
        bean.devUuId = uuid;
        bean.productIdRaw = new byte[]{1, (byte) 0xAB};
        return bean;
    }
}
