/*
 * Holds process-wide state for one or more sweeper map views in a lazily created singleton keyed
 * by map id. Views register through addMap, and the first one becomes the main map that most point
 * queries and editing calls act on. Each map id carries an integer state (1 appoint, 2 sweep
 * region, 3 forbidden zone, 4 virtual wall, 6 room split) and an edit flag. Areas arrive either as
 * whole MapAreaData lists through addAreas, or as raw point lists plus a colour id that
 * updateAreaPoints turns into per-type entries in mapAreas; drawAreaType then filters that cache
 * by type and hands it to the map. State changes, split type and colour changes and grid refreshes
 * are pushed to copy-on-write listener lists.
 */
package com.tuya.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.tuya.reactnativesweeper.bean.MapAppointBean;
import com.tuya.reactnativesweeper.bean.MapAreaBoxBean;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapLineBean;
import com.tuya.reactnativesweeper.bean.MapPointsData;
import com.tuya.reactnativesweeper.bean.MapRoomOrderBean;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperTypeData;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtils;

/**
 * Map states: 1 = appoint point, 2 = sweep region, 3 = forbidden zone,
 * 4 = virtual wall, 6 = room / split clean.
 */
public class SweeperMapStateManager implements ISweeperMapView {
    /**
     * Created lazily by getInstance; volatile makes the published reference visible to other
     * threads. release sets it back to null, so the next getInstance builds a fresh, empty
     * manager.
     */
    private static volatile SweeperMapStateManager instance;
    private static final String TAG = SweeperMapStateManager.class.getSimpleName();
    private boolean mapSplitEnabled = false;
    /**
     * Last split type passed to setMapSplitType for any map id; the per-map value is kept in
     * mapCache under "split_type".
     */
    private int splitType = 0;
    private Bitmap appointIcon;
    private HashMap<String, Object> mapExtras;
    private float scale;
    private float zoom;
    /**
     * Appoint point stored by drawAppoint; while it is non-null, the draw passes draw it instead
     * of the cached type-1 areas.
     */
    private PointF appointPoint;
    private float rotation;
    private PointF origin;
    private HashMap<String, RoomColorInfo> roomColors;
    private HashMap<String, String> mapColors;
    private HashMap<String, String> mapLabels;
    private Map<View, Boolean> viewVisibility = new HashMap<>();
    private CopyOnWriteArrayList<SweeperStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private List<StateBaseMap> maps = new ArrayList<>();
    /**
     * When true, the sweep-region and forbidden-zone setters are ignored and addArea accepts
     * areas. drawMapStatesIfNeeded then skips a map only when it has an active state and is also
     * editing.
     */
    private boolean areaMode;
    /**
     * Registry of map views by id; the first view put here becomes currentMap.
     */
    private Map<String, StateBaseMap> mapsById = new HashMap<>();
    /**
     * Current state per map id; ids that are absent read as 0 through getMapState.
     */
    private Map<String, Integer> mapStates = new HashMap<>();
    /**
     * Cached areas per map id, with all types mixed in one list; drawAreaType picks out one type
     * at a time.
     */
    private Map<String, List<MapAreaData>> mapAreas = new HashMap<>();
    /**
     * Edit flag per map id; ids that are absent read as false through isEditMode.
     */
    private Map<String, Boolean> editModes = new HashMap<>();
    private CopyOnWriteArrayList<LaserMapRefreshListener> laserRefreshListeners = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ISweeperMapSplitView> splitViews = new CopyOnWriteArrayList<>();
    /**
     * Per map id, a provider of type data keyed by state; only state 6 is read here, in
     * getTypeAreaData.
     */
    private ConcurrentHashMap<String, HashMap<Integer, ISweeperTypeData>> typeDataByMap = new ConcurrentHashMap<>();
    /**
     * Main map: set by the first addMap and cleared when the last map is removed. Several calls
     * act on it whatever map id they are given.
     */
    private StateBaseMap currentMap;
    /**
     * Raw polygons and colour ids for the three area kinds, each stored by its own setter.
     * updateAreaPoints returns early while either the points or the id of a kind is missing, so
     * cached areas are rebuilt only once both halves are present.
     */
    private List<List<PointF>> sweepRegionPoints;
    private String sweepRegionId;
    private List<List<PointF>> forbiddenZonePoints;
    private String forbiddenZoneId;
    private List<List<PointF>> virtualWallPoints;
    private String virtualWallId;
    /**
     * Per-map key/value cache, created empty by addMap; it holds "split_type" and "split_color".
     * Setters for those keys log and skip map ids that have no entry here.
     */
    private HashMap<String, HashMap<String, Object>> mapCache = new HashMap<>();
    private CopyOnWriteArrayList<ISweeperDataObserver> dataObservers = new CopyOnWriteArrayList<>();


    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static SweeperMapStateManager getInstance() {
        if (instance == null) {
            synchronized (SweeperMapStateManager.class) {
                if (instance == null) {
                    instance = new SweeperMapStateManager();
                }
            }
        }
        return instance;
    }

    private SweeperMapStateManager() {
    }


    public void setMapExtras(HashMap<String, Object> extras) {
        this.mapExtras = extras;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public HashMap<String, Object> getMapExtras() {
        return this.mapExtras;
    }


    public Bitmap getAppointIcon() {
        return appointIcon;
    }


    public void setAppointIcon(Bitmap bitmap) {
        appointIcon = bitmap;
    }

    /**
     * Stores the colour only for maps registered through addMap, which creates the cache entry,
     * and then forwards it to every data observer. Unknown ids are logged and nothing is
     * forwarded.
     */
    public void setMapSplitColor(String mapId, String color) {
        HashMap<String, Object> data = mapCache.get(mapId);
        if (data != null) {
            data.put("split_color", color);
            for (ISweeperDataObserver dataObserver : dataObservers) {
                dataObserver.setMapSplitColor(mapId, color);
            }
        } else {
            L.e(TAG, "setSplitColor mapid :" + mapId + "not exist in cache");
        }

    }


    public boolean isCurrentMapView(View v) {
        return v == currentMap;
    }

    public void setEditMode(String mapId, boolean edit) {
        L.i(TAG, "setEdit mapId=" + mapId + " edit=" + edit);
        editModes.put(mapId, edit);
    }


    /**
     * Returns false for an empty id or for a map never marked, so maps without a flag behave as
     * not editing.
     */
    public boolean isEditMode(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return false;
        }
        Boolean editMode = editModes.get(mapId);
        if (editMode == null) {
            return false;
        }
        return editMode;
    }


    /**
     * Ignores empty ids and null maps. Adding an existing id again replaces the view and resets
     * its cache entry to a new empty map, which drops any stored split type or colour.
     */
    public void addMap(String mapId, StateBaseMap map) {
        if (!TextUtils.isEmpty(mapId) && map != null) {
            // the first registered map becomes the main map
            if (mapsById.size() == 0 && map != null) {
                this.currentMap = map;
            }
            mapsById.put(mapId, map);
            mapCache.put(mapId, new HashMap<String, Object>());
        }
    }


    /**
     * Only the id registry entry is removed here; the states, edit flags, areas and cache entries
     * for the id are kept. Removing the last map clears currentMap and calls release, which also
     * discards the singleton.
     */
    public void removeMap(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return;
        }
        mapsById.remove(mapId);
        if (mapsById.size() == 0) {
            currentMap = null;
            release();
        }
    }


    /**
     * Recycles the appoint bitmap if it is not already recycled, then nulls the static instance.
     * This object keeps its other fields, but getInstance returns a new manager afterwards.
     */
    public void release() {
        if (appointIcon != null && !appointIcon.isRecycled()) {
            appointIcon.recycle();
            appointIcon = null;
        }
        instance = null;
    }

    public void addSplitView(ISweeperMapSplitView splitView) {
        if (!splitViews.contains(splitView)) {
            splitViews.add(splitView);
        }
    }

    public void removeSplitView(ISweeperMapSplitView splitView) {
        splitViews.remove(splitView);
    }

    /**
     * With useMainMap set and a main map present, the main map's id replaces the given id. If the
     * resulting id is empty the call does nothing; otherwise the state is stored and every state
     * listener is told, even when the state has not changed.
     */
    public void setState(boolean useMainMap, String mapId, int state) {
        if (useMainMap) {
            if (currentMap != null) {
                mapId = currentMap.getMapId();
            }
        }
        if (TextUtils.isEmpty(mapId)) {
            return;
        }
        L.i(TAG, "setState mapId=" + mapId + " state=" + state);
        mapStates.put(mapId, state);
        for (SweeperStateListener listener : stateListeners) {
            listener.onStateChanged(mapId, state);
        }
    }

    /**
     * Unlike setState, the main map's id replaces the given id only when that id is empty and
     * useMainMap is set. The state and edit flag are stored before listeners run, so a listener
     * that reads isEditMode sees the new flag.
     */
    public void setStateWithEdit(boolean useMainMap, String mapId, int state, boolean isEdit) {
        if (TextUtils.isEmpty(mapId) && useMainMap) {
            if (currentMap != null) {
                mapId = currentMap.getMapId();
            }
        }

        L.i(TAG, "setState mapId=" + mapId + " state=" + state + " isEdit:" + isEdit);
        mapStates.put(mapId, state);
        setEditMode(mapId, isEdit);
        for (SweeperStateListener listener : stateListeners) {
            listener.onStateChanged(mapId, state);
        }
    }


    /**
     * Duplicate registrations are ignored. The copy-on-write list lets listeners be added or
     * removed while a notification loop is iterating.
     */
    public void addStateListener(SweeperStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(SweeperStateListener listener) {
        stateListeners.remove(listener);
    }


    /**
     * Returns deep copies of the main map's points for its current state: a flat point list for
     * state 1, and a list of polygons for states 2, 3 and 4. Returns null when there is no main
     * map, when it is not initialised, or when the state is any other value, such as 0 or 6.
     */
    public MapPointsData getTypePointsData() {
        if (currentMap == null) {
            return null;
        }

        if (!currentMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        int state = getMapState(currentMap.getMapId());
        switch (state) {
            case 1:
                MapPointsData<PointF> pointData = new MapPointsData<>();
                pointData.setData(copyPoints(currentMap.getAppointPoint()));
                pointData.setType(state);
                return pointData;
            case 2:
                MapPointsData<List<PointF>> sweeperData = new MapPointsData<>();
                sweeperData.setData(copyPointLists(currentMap.getSweepRegionPoint()));
                sweeperData.setType(state);
                return sweeperData;
            case 3:
                MapPointsData<List<PointF>> forbiddenData = new MapPointsData<>();
                forbiddenData.setData(copyPointLists(currentMap.getForbiddenZonePoint()));
                forbiddenData.setType(state);
                return forbiddenData;
            case 4:
                MapPointsData<List<PointF>> wallData = new MapPointsData<>();
                wallData.setData(copyPointLists(currentMap.getVirtualWallPoint()));
                wallData.setType(state);
                return wallData;
        }
        return null;
    }

    /**
     * Builds the area description for the given map's state. States 2 and 3 come from the map's
     * region and forbidden layouts, state 4 from the wall layout, state 6 from the provider
     * registered by putTypeData, and state 1 from the main map's appoint points under the fixed id
     * "appoint_0". Unknown states and a missing provider give null.
     */
    public MapTypeAreaBean getTypeAreaData(String mapId) {
        StateBaseMap map = mapsById.get(mapId);
        if (map == null) {
            return null;
        }
        int state = getMapState(map.getMapId());
        MapTypeAreaBean typeAreaBean = null;
        switch (state) {
            case 1:
                typeAreaBean = new MapTypeAreaBean();
                typeAreaBean.setType(1);
                MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
                dataBean.setId("appoint_0");
                dataBean.setPoints(copyPoints(currentMap.getAppointPoint()));
                List<MapTypeAreaBean.DataBean> beanList = new ArrayList<>();
                beanList.add(dataBean);
                typeAreaBean.setData(beanList);
                break;
            case 3:
                typeAreaBean = map.getForbiddenLayout().buildTypeAreaBean(3);
                break;
            case 2:
                typeAreaBean = map.getSweepRegionLayout().buildTypeAreaBean(2);
                break;
            case 4:
                typeAreaBean = map.getWallLayout().getVirtualWallInfo();
                break;
            case 6:
                // The inner per-map HashMap is read without locking. A missing map entry or a
                // missing state-6 provider leaves the result null, and the method then returns
                // null.
                HashMap<Integer, ISweeperTypeData> typeDataMap = typeDataByMap.get(mapId);
                ISweeperTypeData splitData = typeDataMap != null ? typeDataMap.get(6) : null;
                if (splitData != null) {
                    typeAreaBean = splitData.getTypeAreaData(mapId, 6);
                } else {
                    L.e(TAG, "MAP_SPILIT_CLEAN interface is null");
                }
                break;
            default:
                return null;
        }

        if (typeAreaBean == null) {
            return null;
        }

        // appoint points are already copied above; other types are converted to map coordinates
        if (typeAreaBean.getData() != null && typeAreaBean.getType() != 1) {
            // Each entry's points are replaced with copies of the map's converted coordinates,
            // which changes the bean that the layout returned.
            for (MapTypeAreaBean.DataBean data : typeAreaBean.getData()) {
                data.setPoints(copyPoints(map.getPointsInMap(data.getPoints())));
            }
        }

        return typeAreaBean;

    }

    /**
     * Answers only while the given map is in state 1. The point is read from the main map; when
     * the main map has no appoint point, the single entry carries its id but no points.
     */
    public MapAppointBean getAppointData(String mapId) {
        StateBaseMap map = mapsById.get(mapId);
        if (map == null) {
            return null;
        }
        int state = getMapState(map.getMapId());
        if (state != 1) {
            return null;
        }
        MapAppointBean appointBean = new MapAppointBean();
        appointBean.setType(1);
        MapAppointBean.DataBean dataBean = new MapAppointBean.DataBean();
        dataBean.setId("appoint_0");
        if (currentMap.getAppointPoint() != null && !currentMap.getAppointPoint().isEmpty()) {
            dataBean.setPoints(copyPoint((PointF) currentMap.getAppointPoint().get(0)));
        }
        List<MapAppointBean.DataBean> beanList = new ArrayList<>();
        beanList.add(dataBean);
        appointBean.setData(beanList);
        return appointBean;

    }

    /**
     * Answers only in state 6. Rooms come from the map's room info and are kept only when their
     * default order is positive, with each key used as the pixel value. Entries follow HashMap key
     * order and are not sorted by order: orders {a:2, b:0, c:1} give entries for a and c, in
     * whatever order the key set yields.
     */
    public MapRoomOrderBean getRoomOrderData(String mapId) {
        StateBaseMap map = mapsById.get(mapId);
        if (map == null) {
            return null;
        }
        int state = getMapState(map.getMapId());
        if (state != 6) {
            return null;
        }

        MapRoomOrderBean mapRoomOrderBean = new MapRoomOrderBean();
        mapRoomOrderBean.setType(6);
        HashMap<String, RoomColorInfo> roomInfo = map.getRoomInfo();
        List<MapRoomOrderBean.DataBean> dataBeanList = new ArrayList<>();
        if (roomInfo != null && roomInfo.size() > 0) {
            List<String> keys = new ArrayList<>(roomInfo.keySet());
            for (String key : keys) {
                MapRoomOrderBean.DataBean dataBean = new MapRoomOrderBean.DataBean();
                RoomColorInfo info = roomInfo.get(key);
                if (info != null && info.getDefaultOrder() > 0) {
                    dataBean.setOrder(info.getDefaultOrder());
                    dataBean.setPixel(key);
                    dataBean.setExtend(info.getExtend());
                    dataBeanList.add(dataBean);
                }
            }

        }

        mapRoomOrderBean.setData(dataBeanList);
        return mapRoomOrderBean;
    }

    /**
     * Adds an editable item to the main map using the colour id stored earlier for that type: 3
     * for a forbidden zone, 2 for a sweep region, and 4 or 5 for a virtual wall. Other types, and
     * a main map that is not initialised, do nothing.
     */
    public void addStickerByType(int type) {
        if (currentMap == null) {
            return;
        }
        if (!currentMap.isInitMap()) {
            L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
            return;
        }

        switch (type) {
            case 3:
                currentMap.addSticker(forbiddenZoneId, type);
                break;
            case 2:
                currentMap.addSticker(sweepRegionId, type);
                break;
            case 4:
            case 5:
                currentMap.addVirtualWall(virtualWallId);
                break;
        }
    }


    /**
     * Returns 0 for empty or unknown ids. 0 is the state in which drawMapStatesIfNeeded draws a
     * map outside area mode.
     */
    public int getMapState(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return 0;
        }
        Integer integer = mapStates.get(mapId);
        if (integer == null) {
            return 0;
        } else {
            return integer;
        }
    }


    /**
     * The global splitType changes before the cache check, so it is updated even for unknown ids.
     * The per-map value and the split view notifications happen only when the map has a cache
     * entry.
     */
    public void setMapSplitType(String mapId, int type) {
        L.d(TAG, "map split type:" + type);
        splitType = type;
        HashMap<String, Object> cacheData = mapCache.get(mapId);
        if (cacheData == null) {
            L.e(TAG, "setMapSplitType mapId :" + mapId + " not exist in Cache");
            return;
        }
        cacheData.put("split_type", type);
        if (splitViews != null) {
            for (ISweeperMapSplitView splitView : splitViews) {
                splitView.updateSplitType(mapId, type);
            }
        }

    }

    /**
     * Returns 0 when the map or the key is absent. The unboxing cast relies on setMapSplitType
     * having stored an int.
     */
    public int getMapSplitType(String mapId) {
        HashMap<String, Object> cacheData = mapCache.get(mapId);
        if (cacheData == null) {
            return 0;
        }
        Object splitType = cacheData.get("split_type");
        if (splitType == null) {
            return 0;
        } else {
            return (int) splitType;
        }
    }


    /**
     * The guards run in order: map present, initialised, in state 1, in edit mode, and an appoint
     * icon set. Any failure logs and returns; otherwise the view is added to the main map, which
     * need not be the map passed in.
     */
    public void addAppoint(StateBaseMap map, float x, float y) {
        if (map == null) {
            return;
        }

        if (!map.isInitMap()) {
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }
        int state = getMapState(map.getMapId());
        if (state != 1) {
            L.w(TAG, "state is " + state + " addAppoint do nothing");
            return;
        }

        if (!isEditMode(map.getMapId())) {
            L.w(TAG, "main map is not edit mode so addAppoint do nothing");
            return;
        }
        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }
        this.currentMap.addAppointView(x, y);

    }


    /**
     * Redraws every area type on the main map. While the main map is editing, drawing happens only
     * with needDraw, so a forced call overrides editing. Types are drawn in the order 2, 3, 4,
     * then the appoint: the stored appointPoint if set, otherwise the cached type-1 areas.
     */
    public void drawMainMapStates(boolean needDraw) {
        if (currentMap == null) {
            L.e(TAG, "main map is null");
            return;
        }
        String mapId = currentMap.getMapId();
        if (isEditMode(mapId) && !needDraw) {
            L.w(TAG, "drawAllStateView  mainMap is editing draw nothing ");
            return;
        }

        drawAreaType(mapId, 2);
        drawAreaType(mapId, 3);
        drawAreaType(mapId, 4);

        if (appointPoint != null) {
            drawAppoint(mapId, appointPoint);
        } else {
            drawAreaType(mapId, 1);
        }

    }

    /**
     * Unforced variant: skipped maps stay as they are.
     */
    public void drawMapStates(String mapId) {
        L.d(TAG, "drawAllStateView mapId:" + mapId);
        drawMapStatesIfNeeded(mapId, false);
    }

    /**
     * Without needDraw, a map outside area mode is drawn only in state 0. In area mode it is
     * skipped only when it has a state and is editing: state 3 without editing is drawn, state 3
     * with editing is skipped. With needDraw, every non-empty id goes through, and drawAreaType
     * still skips unregistered or uninitialised maps.
     */
    public void drawMapStatesIfNeeded(String mapId, boolean needDraw) {
        L.d(TAG, "drawAllStateView mapId:" + mapId + " isForce:" + needDraw);
        if (TextUtils.isEmpty(mapId)) {
            return;
        }

        if (!needDraw) {
            if (!areaMode) {
                if (getMapState(mapId) != 0) {
                    return;
                }
            } else {
                if (getMapState(mapId) != 0 && isEditMode(mapId)) {
                    return;
                }
            }
        }

        drawAreaType(mapId, 2);
        drawAreaType(mapId, 3);
        drawAreaType(mapId, 4);
        if (appointPoint != null) {
            drawAppoint(mapId, appointPoint);
        } else {
            drawAreaType(mapId, 1);
        }

    }

    /**
     * The point is stored before the map check, so even a call on a map that is not ready sets
     * appointPoint for later draw passes. A null point is passed on to the map, as the log line
     * marks, as a clear.
     */
    public void drawAppoint(String mapId, PointF point) {
        this.appointPoint = point;
        StateBaseMap map = mapsById.get(mapId);
        if (map == null || !map.isInitMap()) {
            L.w(TAG, "drawAppointView  mapId=" + mapId + " not init do nothing ");
            return;
        }

        if (appointPoint == null) {
            L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
        } else {
            L.d(TAG, "drawAppointView  is called " + appointPoint.toString());
        }

        map.drawAppoint(appointPoint);
    }


    /**
     * Each wall setter stores its half, id or points, then rebuilds the cached type-4 areas and
     * redraws them. While the other half is missing the cache is left untouched, and the redraw
     * shows whatever was cached before.
     */
    public void setVirtualWallId(String mapId, String id) {
        this.virtualWallId = id;
        updateAreaPoints(mapId, virtualWallPoints, virtualWallId, 4);
        drawAreaType(mapId, 4);
    }

    public void setVirtualWallPoints(String mapId, List<List<PointF>> points) {
        this.virtualWallPoints = points;
        updateAreaPoints(mapId, virtualWallPoints, virtualWallId, 4);
        drawAreaType(mapId, 4);
    }

    /**
     * Ignored in area mode, which is when addArea accepts areas. Otherwise this follows the same
     * store, rebuild and redraw order as the wall setters, for type 3.
     */
    public void setForbiddenZoneId(String mapId, String id) {
        if (areaMode) {
            return;
        }

        this.forbiddenZoneId = id;
        updateAreaPoints(mapId, forbiddenZonePoints, forbiddenZoneId, 3);
        drawAreaType(mapId, 3);
    }

    public void setForbiddenZonePoints(String mapId, List<List<PointF>> points) {
        if (areaMode) {
            return;
        }
        this.forbiddenZonePoints = points;
        updateAreaPoints(mapId, forbiddenZonePoints, forbiddenZoneId, 3);
        drawAreaType(mapId, 3);
    }


    /**
     * Ignored in area mode; otherwise this stores the id, rebuilds the cached type-2 areas and
     * redraws them.
     */
    public void setSweepRegionId(String mapId, String id) {
        if (areaMode) {
            return;
        }

        this.sweepRegionId = id;
        updateAreaPoints(mapId, sweepRegionPoints, sweepRegionId, 2);
        drawAreaType(mapId, 2);
    }

    public void setSweepRegionPoints(String mapId, List<List<PointF>> points) {
        if (areaMode) {
            return;
        }
        this.sweepRegionPoints = points;
        updateAreaPoints(mapId, sweepRegionPoints, sweepRegionId, 2);
        drawAreaType(mapId, 2);
    }

    public HashMap<String, String> getMapColors() {
        return mapColors;
    }

    public void setMapColors(HashMap<String, String> sMapColors) {
        mapColors = sMapColors;
    }

    public HashMap<String, String> getMapLabels() {
        return mapLabels;
    }

    public void setMapLabels(HashMap<String, String> mapLabels) {
        this.mapLabels = mapLabels;
    }


    public HashMap<String, RoomColorInfo> getRoomColors() {
        return roomColors;
    }

    /**
     * Fails on a null argument, because values() is called on it. Each colour pair is parsed only
     * for logging; a parse error is printed and the loop moves on to the next room.
     */
    public void setRoomColors(HashMap<String, RoomColorInfo> rColors) {
        roomColors = rColors;
        List<RoomColorInfo> colorInfo = new ArrayList<>();
        colorInfo.addAll(roomColors.values());
        for (RoomColorInfo info : colorInfo) {
            try {
                L.d(TAG, "normalColor:" + Color.parseColor(info.getNormalColor()) + "  hightColor:" + Color.parseColor(info.getHighlightColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Passes the map only the cached areas whose type matches; an empty list is still passed when
     * nothing of that type is cached or the map has no cache.
     */
    private void drawAreaType(String mapId, int type) {
        StateBaseMap map = mapsById.get(mapId);
        if (map == null || !map.isInitMap()) {
            return;
        }
        List<MapAreaData> mapAreaData = mapAreas.get(mapId);
        List<MapAreaData> groupData = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mapAreaData)) {
            for (MapAreaData data : mapAreaData) {
                if (type == data.getType()) {
                    groupData.add(data);
                }
            }
        }

        map.addAreaList(groupData, type);
    }

    /**
     * The cache for the map is cleared first, even when the id is empty or the list is null. The
     * list is then cached before it is checked, so entries with empty ids stay cached; the first
     * such entry stops the call before the map receives anything. Only a list whose entries all
     * have ids goes to the map as a whole.
     */
    public void addAreas(String mapId, List<MapAreaData> areas) {
        clearAreas(mapId);
        if (!TextUtils.isEmpty(mapId) && areas != null) {
            saveAreas(mapId, areas);
            StateBaseMap map = mapsById.get(mapId);
            if (map != null && map.isInitMap()) {
                for (MapAreaData data : areas) {
                    boolean valid = isValidAreaData(data);
                    if (!valid) {
                        L.d(TAG, "data is wrong");
                        return;
                    }
                }
                map.addAreaList(areas);
            } else {
                L.w(TAG, "addArea  mMainMap  not init do nothing ");
            }
        }
    }

    /**
     * Works only in area mode. Returns false for an empty id, a null area, or an unknown or
     * uninitialised map. Returns true for an initialised map even when the type is not 2, 3 or 4
     * and nothing was added. The area is not cached in mapAreas.
     */
    public boolean addArea(String mapId, MapAreaData area) {
        if (!areaMode) {
            return false;
        }

        if (TextUtils.isEmpty(mapId) || area == null) {
            return false;
        }

        StateBaseMap map = mapsById.get(mapId);
        if (map != null && map.isInitMap()) {
            int type = area.getType();
            if (type == 3 || type == 2 || type == 4) {
                map.addArea(area);
            }
        } else {
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }
        return true;
    }

    /**
     * Needs an initialised map and a non-empty area id. An area of type -1 on a map in state 3 is
     * updated as type 3.
     */
    public boolean updateArea(String mapId, MapAreaData areaData) {
        if (TextUtils.isEmpty(mapId) || areaData == null) {
            return false;
        }

        StateBaseMap map = mapsById.get(mapId);
        if (map != null && map.isInitMap()) {
            if (TextUtils.isEmpty(areaData.getId())) {
                L.e(TAG, "updateArea id is null");
                return false;
            }

            // type -1 means: use the map's current state
            if (areaData.getType() != -1) {
                map.updateArea(areaData.getType(), areaData);
            } else {
                map.updateArea(getMapState(mapId), areaData);
            }

        } else {
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }
        return true;
    }

    /**
     * Only a non-null area with a non-empty id passes.
     */
    public boolean isValidAreaData(MapAreaData data) {
        if (data == null) {
            return false;
        }
        if (TextUtils.isEmpty(data.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;
    }

    /**
     * Refills the existing list when there is one, so the list object stays the same; otherwise a
     * new list is stored. addAreas clears the cache first, so from there the new-list branch is
     * taken.
     */
    private void saveAreas(String mapId, List<MapAreaData> data) {
        List<MapAreaData> areaDatas = mapAreas.get(mapId);
        if (areaDatas == null) {
            List<MapAreaData> areas = new ArrayList<>();
            areas.addAll(data);
            mapAreas.put(mapId, areas);
        } else {
            areaDatas.clear();
            areaDatas.addAll(data);
        }
    }

    private void clearAreas(String mapId) {
        mapAreas.remove(mapId);
    }

    /**
     * Rebuilds the cached areas of the given type from raw point lists,
     * replacing any earlier areas of that type.
     */
    private void updateAreaPoints(String mapId, List<List<PointF>> points, String pixel, int type) {
        // Until both the points and the colour id are present, the cached areas of this type are
        // kept as they are.
        if (points == null || TextUtils.isEmpty(pixel)) {
            return;
        }
        List<MapAreaData> data = new ArrayList<>();
        for (List<PointF> pointFList : points) {
            // buildAreaData returns null only for an empty colour id, so with the check above
            // every polygon normally yields one area.
            MapAreaData areaData = buildAreaData(pointFList, pixel, type);
            if (areaData == null) {
                continue;
            }
            data.add(areaData);
        }
        // Areas of other types are kept, and those of this type are removed and replaced; when the
        // map has no list yet, the new list itself is stored. For example, a cache of [type-2 A,
        // type-3 B] rebuilt for type 3 from two polygons becomes [A, new, new].
        List<MapAreaData> areaDatas = mapAreas.get(mapId);
        if (areaDatas == null) {
            mapAreas.put(mapId, data);
        } else {
            Iterator<MapAreaData> it = areaDatas.iterator();
            while (it.hasNext()) {
                MapAreaData next = it.next();
                if (type == next.getType()) {
                    it.remove();
                }
            }
            areaDatas.addAll(data);
        }

    }

    /**
     * The colour id becomes the box fill with a white border for types 2 and 3, and the line
     * colour for type 4; other types get a default box and line. No area id is set here.
     */
    private MapAreaData buildAreaData(List<PointF> points, String pixel, int type) {
        if (TextUtils.isEmpty(pixel)) {
            return null;
        }
        MapLineBean line = new MapLineBean();
        MapAreaBoxBean box = new MapAreaBoxBean();
        switch (type) {
            case 3:
            case 2:
                box.setBgColor(pixel);
                box.setBorderColor("#FFFFFF");
                break;
            case 4:
                line.setBgColor(pixel);
                break;
        }

        return new MapAreaData.Builder().box(box).line(line).type(type).points(points).build();
    }

    /**
     * gridSize and the matrix are set before listeners run, so listeners can read them through
     * getGridSize and getGridMatrix. data needs at least width*height values or filling throws,
     * and listeners are notified only when data is non-empty.
     */
    public void setGridData(String mapId, List<Integer> data, int width, int height) {
        gridSize = new Pair<>(width, height);
        fillGrid(data, width, height);

        if (data.size() > 0) {
            for (SweeperMapStateManager.LaserMapRefreshListener listener : laserRefreshListeners) {
                listener.onLaserMapRefresh(mapId);
            }
        }

    }

    /**
     * Needs an initialised main map. Returns the first non-null answer from the split views in
     * registration order; the view that gives it is asked twice.
     */
    public MapSplitData getMapSplitData(String mapId) {
        if (currentMap == null || !currentMap.isInitMap()) {
            L.w(TAG, "getMapSplitData  mMainMap not init do nothing ");
            return null;
        }

        if (splitViews != null) {
            for (ISweeperMapSplitView splitView : splitViews) {
                if (splitView.getMapPointsData(mapId) != null) {
                    return splitView.getMapPointsData(mapId);
                }
            }
        }
        return null;

    }


    /**
     * Row-major grid indexed gridMatrix[row][column], with height rows and width columns.
     */
    private int[][] gridMatrix;
    private Pair<Integer, Integer> gridSize;

    // fills a height x width matrix row by row from the flat list
    private void fillGrid(List<Integer> data, int width, int height) {
        // Example: width 3, height 2 and data 0..5 put index 1*3+2 = 5 at row 1, column 2. A new
        // matrix replaces the old one on each call.
        gridMatrix = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                gridMatrix[i][j] = data.get(i * width + j);
            }
        }

    }

    public Pair<Integer, Integer> getGridSize() {
        return gridSize;
    }

    public int[][] getGridMatrix() {
        return gridMatrix;
    }


    /**
     * Unknown ids fall back to the main map, with an error logged. Returns a new PointF copied
     * from the map's result.
     */
    public PointF getXYInMap(String mapId, PointF pointF) {
        StateBaseMap baseMap = mapsById.get(mapId);
        if (baseMap == null) {
            L.e(TAG, "getXYInMap mapid is " + mapId + " stateBaseMap = null");
            baseMap = currentMap;
        }
        PointF inMap = baseMap.calculateXYInMap(pointF);
        PointF copy = new PointF();
        copy.x = inMap.x;
        copy.y = inMap.y;
        return copy;
    }

    /**
     * Expects a non-null point; the copy is a new object with the same coordinates.
     */
    private PointF copyPoint(PointF in) {
        PointF out = new PointF();
        out.x = in.x;
        out.y = in.y;
        return out;
    }

    /**
     * Null stays null and an empty list gives a new empty list, so callers can tell no data from
     * no points.
     */
    private List<PointF> copyPoints(List<PointF> in) {
        if (in == null) {
            return null;
        }
        List<PointF> out = new ArrayList<>();

        if (in.isEmpty()) {
            return out;
        }

        for (PointF pointF : in) {
            out.add(new PointF(pointF.x, pointF.y));
        }
        return out;

    }

    /**
     * Each inner list is copied through copyPoints, so a null inner list stays null in the result.
     */
    private List<List<PointF>> copyPointLists(List<List<PointF>> in) {
        if (in == null) {
            return null;
        }
        List<List<PointF>> out = new ArrayList<>();
        if (in.isEmpty()) {
            return out;
        }
        for (List<PointF> pointFS : in) {
            out.add(copyPoints(pointFS));
        }
        return out;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Unboxes the argument, so a null Boolean fails here.
     */
    public void setMapSplitEnabled(Boolean enable) {
        mapSplitEnabled = enable;
    }

    public boolean getMapSplitEnabled() {
        return mapSplitEnabled;
    }

    public void setAreaMode(boolean areaMode) {
        this.areaMode = areaMode;
    }

    /**
     * Rotation and origin are stored together as a pair.
     */
    public void setRotationOrigin(float rotation, PointF origin) {
        this.rotation = rotation;
        this.origin = origin;
    }

    public float getRotation() {
        return rotation;
    }

    public PointF getOrigin() {
        return origin;
    }

    /**
     * Duplicate registrations are ignored; there is no remove counterpart in this class.
     */
    public void addLaserMapRefreshListener(LaserMapRefreshListener listener) {
        if (laserRefreshListeners != null && !laserRefreshListeners.contains(listener)) {
            laserRefreshListeners.add(listener);
        }
    }

    /**
     * Only the first provider for a given map and state is kept; later ones for the same pair are
     * ignored until removeTypeData drops it.
     */
    public void putTypeData(String mapId, int state, ISweeperTypeData data) {
        HashMap<Integer, ISweeperTypeData> tMap = typeDataByMap.get(mapId);
        if (tMap == null) {
            HashMap<Integer, ISweeperTypeData> typeData = new HashMap<>();
            typeData.put(state, data);
            typeDataByMap.put(mapId, typeData);
        } else {
            ISweeperTypeData typeData = tMap.get(state);
            if (typeData == null) {
                tMap.put(state, data);
            }
        }
    }

    public void removeTypeData(String mapId, int state) {
        HashMap<Integer, ISweeperTypeData> tMap = typeDataByMap.get(mapId);
        if (tMap != null) {
            tMap.remove(state);
        }
    }


    /**
     * Called by setGridData with the map id, after the grid has been rebuilt from non-empty data.
     */
    public interface LaserMapRefreshListener {
        void onLaserMapRefresh(String mapId);
    }


    public interface SweeperStateListener {

        /**
         * Called by setState and setStateWithEdit after the new state is stored.
         */
        void onStateChanged(String mapId, int state);
    }

    /**
     * Null observers are ignored and duplicates skipped; the copy-on-write list lets
     * setMapSplitColor iterate safely during changes.
     */
    public void addDataObserver(ISweeperDataObserver observer) {
        if (observer != null) {
            if (!dataObservers.contains(observer)) {
                dataObservers.add(observer);
            }
        }

    }

    public void removeDataObserver(ISweeperDataObserver observer) {
        dataObservers.remove(observer);
    }

}
