package com.tuya.smart.rnplugin.tyrctlasermap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;
import com.tuya.smart.rnplugin.RnPanelHost;
import com.tuya.smart.rnplugin.tyrctlasermanager.TYRCTLaserManager;
import com.tuya.smart.rnplugin.tyrcttypemapmanager.TYRCTTypeMapManager;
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

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class TYRCTLaserMapTest {

    private static final int ROOM_1 = 0xFF112233;
    private static final int ROOM_2 = 0xFF445566;

    private final RnPanelHost host = new RnPanelHost();
    private TYRCTLaserMap manager;
    private TYRCTLaserView view;

    @After
    public void release() {
        SweeperMapStateManager.getInstance().release();
    }

    /** A 200 x 200 map view (areas from the room panel or from the map props) showing a 4 x 4 map (room 1 left, room 2 right) with its origin at pixel (2, 2). */
    private void openMap(boolean roomPanel) throws Exception {
        manager = host.viewManager("panel", "TYRCTLaserMap");
        view = host.view(manager, Arguments.createMap());
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        panel.setContentView(view, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder data = new StringBuilder("[");
        for (int i = 0; i < 16; i++) {
            data.append(i > 0 ? "," : "").append(i % 4 < 2 ? ROOM_1 : ROOM_2);
        }
        WritableMap origin = Arguments.createMap();
        origin.putDouble("x", 2);
        origin.putDouble("y", 2);
        WritableMap map = Arguments.createMap();
        map.putMap("origin", origin);
        map.putInt("width", 4);
        map.putInt("height", 4);
        map.putString("data", data.append("]").toString());
        map.putString("roomInfo", "{\"1\":{\"normalColor\":\"#112233\",\"highlightColor\":\"#112233\",\"extend\":\"kitchen\"},"
                + "\"2\":{\"normalColor\":\"#445566\",\"highlightColor\":\"#445566\",\"extend\":\"hall\"}}");
        WritableMap props = Arguments.createMap();
        props.putBoolean("hasTypeMap", roomPanel);
        props.putMap("mapData", map);
        manager.updateProperties(view, props);
        for (int i = 0; i < 300 && !view.isInitMap(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.isInitMap());
    }

    private static WritableArray points(float... xy) {
        WritableArray out = Arguments.createArray();
        for (int i = 0; i < xy.length; i += 2) {
            WritableMap p = Arguments.createMap();
            p.putDouble("x", xy[i]);
            p.putDouble("y", xy[i + 1]);
            out.pushMap(p);
        }
        return out;
    }

    @Test
    public void aZoneAddedByTheRoomPanelIsDrawnOnTheMapAndReadBackInMapUnits() throws Exception {
        openMap(true);
        TYRCTTypeMapManager typeMap = host.module("panel", "TYRCTTypeMapManager");
        List<Object> answers = new ArrayList<>();
        String mapId = view.getMapId();

        typeMap.setMapStateAndEdit(mapId, 3, true, args -> answers.add(args[0]));
        typeMap.addArea(mapId, "{\"id\":\"z1\",\"type\":3,\"points\":[{\"x\":-1,\"y\":-1},{\"x\":1,\"y\":-1},{\"x\":1,\"y\":1},{\"x\":-1,\"y\":1}],"
                + "\"box\":{\"bgColor\":\"#80FF0000\"}}", args -> answers.add("added"), args -> answers.add("refused"));
        typeMap.addArea(mapId, "{\"type\":3}", args -> answers.add("added"), args -> answers.add("refused"));
        shadowOf(Looper.getMainLooper()).idle();
        typeMap.getMapPointsInfo(mapId, args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        assertEquals(3, answers.get(0));
        assertEquals("added", answers.get(1));
        assertEquals("refused", answers.get(2));
        Map<?, ?> zone = (Map<?, ?>) ((List<?>) ((Map<?, ?>) answers.get(3)).get("data")).get(0);
        assertEquals("z1", zone.get("id"));
        assertEquals(List.of(Map.of("x", -1.0, "y", -1.0), Map.of("x", 1.0, "y", -1.0), Map.of("x", 1.0, "y", 1.0), Map.of("x", -1.0, "y", 1.0)),
                zone.get("points"));
        View forbidden = view.findViewById(R.id.forbidden_layout);
        assertEquals(1, ((android.view.ViewGroup) forbidden).getChildCount());
    }

    @Test
    public void aZoneAddedWithoutANameCanBeNamedLater() throws Exception {
        openMap(true);
        TYRCTTypeMapManager typeMap = host.module("panel", "TYRCTTypeMapManager");
        List<Object> answers = new ArrayList<>();
        String mapId = view.getMapId();
        typeMap.setMapStateAndEdit(mapId, 3, true, args -> { });
        typeMap.addArea(mapId, "{\"id\":\"z1\",\"type\":3,\"points\":[{\"x\":-1,\"y\":-1},{\"x\":1,\"y\":-1},{\"x\":1,\"y\":1},{\"x\":-1,\"y\":1}]}",
                args -> { }, args -> { });
        shadowOf(Looper.getMainLooper()).idle();

        typeMap.updateAreaInfo(mapId, "{\"id\":\"z1\",\"type\":3,\"content\":{\"text\":\"Kitchen\"}}", args -> { }, args -> { });
        shadowOf(Looper.getMainLooper()).idle();
        typeMap.getMapPointsInfo(mapId, args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        Map<?, ?> zone = (Map<?, ?>) ((List<?>) ((Map<?, ?>) answers.get(0)).get("data")).get(0);
        assertEquals(Map.of("text", "Kitchen"), zone.get("content"));
    }

    @Test
    public void aVirtualWallGivenByTheMapPropsIsReadBackForTheWallState() throws Exception {
        openMap(true);
        TYRCTTypeMapManager typeMap = host.module("panel", "TYRCTTypeMapManager");
        WritableArray walls = Arguments.createArray();
        walls.pushArray(points(-2, 0, 1, 0));
        WritableMap props = Arguments.createMap();
        props.putString("virtualWallColor", "#FF0000");
        props.putArray("virtualWallData", walls);
        List<Object> answers = new ArrayList<>();

        manager.updateProperties(view, props);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        typeMap.setMapStateAndEdit(view.getMapId(), 4, false, args -> { });
        typeMap.getMapPointsInfo(view.getMapId(), args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        Map<?, ?> wall = (Map<?, ?>) ((List<?>) ((Map<?, ?>) answers.get(0)).get("data")).get(0);
        assertEquals(List.of(Map.of("x", -2.0, "y", 0.0), Map.of("x", 1.0, "y", 0.0)), wall.get("points"));
    }

    @Test
    public void aTapInRoomPickModeTellsJsWhichRoomWasTapped() throws Exception {
        openMap(true);
        TYRCTTypeMapManager typeMap = host.module("panel", "TYRCTTypeMapManager");
        typeMap.setMapStateAndEdit(view.getMapId(), 5, true, args -> { });
        typeMap.setMapSplitTypeWithMapId(view.getMapId(), 4, args -> { }, args -> { });

        tap(150, 60);
        tap(20, 180);

        List<String> clicks = new ArrayList<>();
        for (String event : host.events()) {
            if (event.startsWith("onClickSplitArea")) {
                clicks.add(event);
            }
        }
        assertEquals(List.of("onClickSplitArea {type=4.0, data=[{pixel=2, extend=}]}", "onClickSplitArea {type=4.0, data=[{pixel=1, extend=}]}"), clicks);
    }

    @Test
    public void aZoneDrawnOnTheMainMapByTheVisionModuleIsReadBackInMapUnits() throws Exception {
        openMap(false);
        TYRCTVisionManager vision = host.module("panel", "TYRCTVisionManager");
        WritableMap props = Arguments.createMap();
        props.putString("virtualAreaColor", "#80FF0000");
        manager.updateProperties(view, props);
        List<Object> answers = new ArrayList<>();

        vision.setVisionMapState(3, args -> answers.add(args[0]));
        vision.addVisionMapRectWithType(3);
        shadowOf(Looper.getMainLooper()).idle();
        vision.getVisionMapPoints(args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        assertEquals(3, answers.get(0));
        Map<?, ?> points = (Map<?, ?>) answers.get(1);
        assertEquals(3.0, points.get("type"));
        assertEquals(List.of(List.of(Map.of("x", -1.4, "y", -1.4), Map.of("x", 1.4, "y", -1.4), Map.of("x", 1.4, "y", 1.4), Map.of("x", -1.4, "y", 1.4))),
                rounded(points.get("data")));
    }

    @Test
    public void aZoneAddedThroughTheLaserModuleIsPlacedAtTheRobotJsPutOnTheMap() throws Exception {
        openMap(false);
        TYRCTLaserManager laser = host.module("panel", "TYRCTLaserManager");
        WritableMap robot = Arguments.createMap();
        robot.putDouble("x", 1);
        robot.putDouble("y", 1);
        WritableMap props = Arguments.createMap();
        props.putString("virtualAreaColor", "#80FF0000");
        props.putMap("currentPos", robot);
        manager.updateProperties(view, props);
        List<Object> answers = new ArrayList<>();

        laser.setLaserMapState(3, args -> answers.add(args[0]));
        laser.addLaserMapRectWithType(3);
        shadowOf(Looper.getMainLooper()).idle();
        laser.getLaserMapPoints(args -> answers.add(((ReadableMap) args[0]).toHashMap()));

        assertEquals(List.of(List.of(Map.of("x", -0.4, "y", -0.4), Map.of("x", 2.4, "y", -0.4), Map.of("x", 2.4, "y", 2.4), Map.of("x", -0.4, "y", 2.4))),
                rounded(((Map<?, ?>) answers.get(1)).get("data")));
    }

    @Test
    public void aRoomColourThatIsNoColourLeavesLaterMapsDrawn() throws Exception {
        openMap(false);
        String[][] updates = {{"0102", "{\"01\":\"#112233\",\"02\":\"sky\"}"}, {"010202", "{\"01\":\"#112233\",\"02\":\"#445566\"}"}};
        for (String[] update : updates) {
            WritableMap origin = Arguments.createMap();
            origin.putDouble("x", 0);
            origin.putDouble("y", 0);
            WritableMap map = Arguments.createMap();
            map.putMap("origin", origin);
            map.putInt("width", update[0].length() / 2);
            map.putInt("height", 1);
            map.putString("map", update[0]);
            map.putInt("pointCount", update[0].length() / 2);
            map.putString("roomIdColorMap", update[1]);
            WritableMap props = Arguments.createMap();
            props.putMap("mapData", map);
            manager.updateProperties(view, props);
        }
        for (int i = 0; i < 300 && SweeperMapStateManager.getInstance().getGridSize().first != 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Integer.valueOf(3), SweeperMapStateManager.getInstance().getGridSize().first);
    }

    @Test
    public void aClosedMapLeavesNothingListeningWhileAnotherMapStaysOpen() throws Exception {
        manager = host.viewManager("panel", "TYRCTLaserMap");
        TYRCTLaserView main = host.view(manager, Arguments.createMap());
        TYRCTLaserView other = host.view(manager, Arguments.createMap());
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(main);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(other);

        ((ViewGroup) other.getParent()).removeView(other);

        List<Object> held = new ArrayList<>();
        for (String name : new String[]{"stateListeners", "dataObservers", "splitViews", "typeDataByMap"}) {
            Field field = SweeperMapStateManager.class.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(SweeperMapStateManager.getInstance());
            if (value instanceof Map) {
                ((Map<?, ?>) value).values().forEach(byState -> held.addAll(((Map<?, ?>) byState).values()));
            } else {
                held.addAll((List<?>) value);
            }
        }
        assertFalse(held.contains(other) || held.contains(other.getSplitView()));
        assertTrue(held.contains(main) && held.contains(main.getSplitView()));
    }

    private static Object rounded(Object value) {
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(rounded(item));
            }
            return out;
        }
        if (value instanceof Map) {
            return Map.of("x", Math.round((Double) ((Map<?, ?>) value).get("x") * 100) / 100.0, "y", Math.round((Double) ((Map<?, ?>) value).get("y") * 100) / 100.0);
        }
        return value;
    }

    private void tap(float x, float y) {
        View frame = view.findViewById(R.id.panel_laser_map_scale_layout);
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }
}
