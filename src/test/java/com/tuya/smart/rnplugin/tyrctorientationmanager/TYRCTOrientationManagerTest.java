package com.tuya.smart.rnplugin.tyrctorientationmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.tuya.smart.rnplugin.RnPanelHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
