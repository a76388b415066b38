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
        camera.runActionA();

        assertEquals(Boolean.TRUE, camera.getObjectAK());
        camera.runActionA(PtzDirection.LEFT);
        assertEquals("6", device.dps.get("101"));
        camera.runActionC();
        assertEquals(true, device.dps.get("102"));

        assertFalse(camera.isFlagS());
        camera.runActionE(true);
        assertTrue(camera.isFlagS());
        // a camera without a lens zoom or a battery wake has neither
        assertFalse(camera.isFlagCc());
        assertFalse(camera.isFlagAW());
        camera.runActionB();
        camera.runActionBp();
    }
}
