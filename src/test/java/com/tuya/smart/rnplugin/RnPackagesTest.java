package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.xplatform.PlatformPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class RnPackagesTest {

    @Test
    public void thePanelPackagesHandEveryModuleAndViewToTheHost() throws Exception {
        RnPanelHost host = new RnPanelHost();
        Set<String> names = new TreeSet<>();
        for (Class c : PlatformPluginManager.instance(RuntimeEnvironment.getApplication()).getRctPackageByBizType("panel")) {
            ReactPackage pkg = (ReactPackage) c.getConstructor().newInstance();
            for (NativeModule m : pkg.createNativeModules(host.context)) {
                names.add(m.getName());
            }
            for (ViewManager v : pkg.createViewManagers(host.context)) {
                names.add("view " + v.getName());
            }
        }

        assertEquals(Set.of("TYRCTAPMEventManager", "TYRCTAPMTrackManager", "TYRCTAVSManager", "TYRCTAudioPlayerManager", "TYRCTBLEManager", "TYRCTBluetoothUtilManager",
                "TYRCTHomeDevManager", "TYRCTLaserManager", "TYRCTHomeManager", "TYRCTMeshPanelManager", "TYRCTMqttManager", "TYRCTMultiImagePickerManager", "TYRCTMusicManager", "TYRCTNavManager", "TYRCTOrientationManager", "TYRCTPanelDeviceManager", "TYRCTPanelManager", "TYRCTRouteGatewayManager", "TYRCTScenePanelManager", "TYRCTStandardGroupManager", "TYRCTTransferManager", "TYRCTTypeMapManager", "TYRCTVisionManager", "view TYRCTLaserMap", "view TYRCTVisionMap",
                "TYRCTUserManager", "TYRCTZigbeeEventManager", "view TYRCTAnimatedImageManager",
                "view TYRCTChartMarker", "view TYRCTGestureLockViewManager", "view TYRCTLineChartView", "view TYRCTNewTopBar",
                "view TYRCTMultiLineChartView", "view TYRCTSlider", "view TYRCTTopBar",
                "view TYRCTSwitch", "view TYRCTNumberPicker", "view TYRCTHueCircleView"), names);
    }
}
