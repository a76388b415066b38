package com.tuya.smart.rnplugin.tyrctorientationmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TYRCTOrientationManagerTest {

    @Test
    public void lockedOrientationIsReportedBack() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTOrientationManager module = host.module("panel", "TYRCTOrientationManager");
        List<Object> got = new ArrayList<>();

        module.getPanelOrientation(args -> got.add(args[0]));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);
        module.lockOrientation("landscape-right");
        module.getPanelOrientation(args -> got.add(args[0]));
        module.lockOrientation("sideways");
        module.getPanelOrientation(args -> got.add(args[0]));

        assertEquals(List.of("portrait", "landscape-right", "Unknown"), got);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void autorotateAsksTheSensorOrientation() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTOrientationManager module = host.module("panel", "TYRCTOrientationManager");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.context.onHostResume(activity);

        module.shouldAutorotate(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        module.shouldAutorotate(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void aDeviceTurnedLeftSideUpReportsTheSideThatLockingTurnsItTo() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        RnPanelHost host = new RnPanelHost();
        TYRCTOrientationManager module = host.module("panel", "TYRCTOrientationManager");
        module.shouldAutorotate(false);

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0, 0}).build());

        // Left side up is reverse landscape, which lockOrientation("landscape-right") asks for.
        assertEquals(List.of("panelOrientationDidChange {orientation=landscape-right}"), host.events());
    }
}
