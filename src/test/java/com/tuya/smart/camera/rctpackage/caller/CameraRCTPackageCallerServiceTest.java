package com.tuya.smart.camera.rctpackage.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraRCTPackageCallerServiceTest {

    private static void addDevice(String devId, String category) {
        DeviceBean device = new DeviceBean();
        device.devId = devId;
        device.productBean = new ProductBean();
        device.productBean.setCategory(category);
        TuyaHomeSdk.getDataInstance().addDeviceBean(device);
    }

    @Test
    public void onlyCamerasAndDoorLocksTakeTheCameraPackages() {
        CameraRCTPackageCallerService service = AppContextHolder.getService(CameraRCTPackageCallerService.class.getName());
        addDevice("cam1", "sp");
        addDevice("lock1", "znmj");
        addDevice("plug1", "cz");

        assertTrue(service.isSupportedDevice("cam1"));
        assertTrue(service.isSupportedDevice("lock1"));
        assertFalse(service.isSupportedDevice("plug1"));
        assertFalse(service.isSupportedDevice("unknown"));
        java.util.Set<String> modules = new java.util.HashSet<>();
        for (com.facebook.react.bridge.NativeModule module : service.createReactPackage().createNativeModules(
                new com.facebook.react.bridge.ReactApplicationContext(org.robolectric.RuntimeEnvironment.getApplication()))) {
            modules.add(module.getName());
        }
        assertEquals(java.util.Set.of("TYRCTEncryptImageDownloadManager", "TYRCTImageEncryptUploadManager", "TYRCTCameraManager"), modules);
    }
}
