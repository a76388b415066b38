package com.tuya.smart.rnplugin.tyrctvisionmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.rnplugin.tyrctvisionmanager.TYRCTVisionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.VisionMapView;

@RunWith(RobolectricTestRunner.class)
public class TYRCTVisionMapTest {

    @After
    public void release() {
        SweeperMapStateManager.getInstance().release();
    }

    private static WritableMap cell(int x, int y) {
        WritableMap p = Arguments.createMap();
        p.putInt("x", x);
        p.putInt("y", y);
        p.putString("color", "#FF0000");
        return p;
    }

    @Test
    public void aNewZoneIsPlacedAtTheRobotAndReadBackInMapCells() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTVisionMap manager = host.viewManager("panel", "TYRCTVisionMap");
        VisionMapView view = host.view(manager, Arguments.createMap());
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        panel.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WritableArray path = Arguments.createArray();
        path.pushMap(cell(0, 0));
        path.pushMap(cell(2, 1));
        WritableMap props = Arguments.createMap();
        props.putDouble("radius", 5);
        props.putArray("pathData", path);
        props.putString("markerIcon", "");
        props.putString("virtualAreaColor", "#80FF0000");
        manager.updateProperties(view, props);
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        TYRCTVisionManager vision = host.module("panel", "TYRCTVisionManager");
        List<Object> answers = new ArrayList<>();

        vision.setVisionMapState(3, args -> answers.add(args[0]));
        vision.addVisionMapRectWithType(3);
        shadowOf(Looper.getMainLooper()).idle();
        vision.getVisionMapPoints(args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        assertTrue(view.isInitMap());
        assertEquals(3, answers.get(0));
        assertEquals(List.of(List.of(Map.of("x", -5.0, "y", -6.0), Map.of("x", 9.0, "y", -6.0), Map.of("x", 9.0, "y", 8.0), Map.of("x", -5.0, "y", 8.0))),
                ((Map<?, ?>) answers.get(1)).get("data"));
    }

    @Test
    public void aClosedMapLeavesNoZoneListeningWhileAnotherMapStaysOpen() throws Exception {
        RnPanelHost host = new RnPanelHost();
        TYRCTVisionMap manager = host.viewManager("panel", "TYRCTVisionMap");
        VisionMapView main = host.view(manager, Arguments.createMap());
        VisionMapView other = host.view(manager, Arguments.createMap());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(main);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(other);
        StickerLayout zones = other.getSweepRegionLayout();
        zones.addBoxArea("#80FF0000", 3, 1f);
        other.getWallLayout().addWall(new MapAreaData(), 1f, true);

        ((ViewGroup) other.getParent()).removeView(other);

        Field listeners = SweeperMapStateManager.class.getDeclaredField("stateListeners");
        listeners.setAccessible(true);
        List<?> left = (List<?>) listeners.get(SweeperMapStateManager.getInstance());
        assertFalse(left.contains(zones) || left.contains(zones.getChildAt(0)) || left.contains(other.getWallLayout().getChildAt(0)));
    }
}
