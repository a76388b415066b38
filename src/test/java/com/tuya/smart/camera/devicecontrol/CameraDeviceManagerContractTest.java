package com.tuya.smart.camera.devicecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.ipc.panelmore.PanelMoreAppTest;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CameraDeviceManager;
import unnamed.PtzDirection;

@RunWith(RobolectricTestRunner.class)
public class CameraDeviceManagerContractTest {

    @Test
    public void contractTurnsAndSleepsTheCameraThroughItsDataPoints() {
        DeviceBean device = PanelMoreAppTest.camera("mqtt1", new Object[][]{
                {"ptz_control", "enum", "{\"type\":\"enum\",\"range\":[\"0\",\"2\",\"4\",\"6\"]}", "0"},
                {"ptz_stop", "bool", "{\"type\":\"bool\"}", false},
                {"basic_private", "bool", "{\"type\":\"bool\"}", false},
        });
        ITuyaMqttCameraDeviceManager camera = new CameraDeviceManager("mqtt1", this);
        camera.registerCameraListener();

        assertEquals(Boolean.TRUE, camera.getPtzSupport());
        camera.startPtz(PtzDirection.LEFT);
        assertEquals("6", device.dps.get("101"));
        camera.stopPtz();
        assertEquals(true, device.dps.get("102"));

        assertFalse(camera.isDeviceSleep());
        camera.setDeviceSleep(true);
        assertTrue(camera.isDeviceSleep());
        // a camera without a lens zoom or a battery wake has neither
        assertFalse(camera.isSupportZoom());
        assertFalse(camera.isLowPowerDevice());
        camera.unregisterCameraListener();
        camera.release();
    }
}
