/*
 * Provides the abstract base for a sweeper map view that draws cleaning areas, forbidden areas,
 * virtual walls and an AppointView marker over a map. Subclasses supply the layouts, the marker
 * view and the conversion between map and view coordinates. Each instance takes a unique id at
 * construction, hands it to its three layouts and registers under it in SweeperMapStateManager,
 * dropping the entry on detach and restoring it on attach. Incoming area data in map coordinates
 * is converted to view coordinates inside Runnables that are posted to the view, or held in
 * pendingDrawTask while isAnimation is set until dequeuePendingTask posts them. The getters run
 * the reverse conversion on what the layouts hold.
 */
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CollectionUtils;
import unnamed.MapPointsConverter;

public abstract class StateBaseMap extends RelativeLayout {

    private final String TAG = "StateBaseMap";
    protected Context mContext;

    /**
     * When true, drawAppoint, updateArea, addArea and addAreaList queue their work in
     * pendingDrawTask instead of posting it; this class only reads the flag, so whoever clears it
     * must also call dequeuePendingTask or the queued work never runs.
     */
    public AtomicBoolean isAnimation = new AtomicBoolean(false);
    public String mapId;

    /**
     * Last id handed out across all instances; nextMapId only ever raises it.
     */
    private static final AtomicLong sLastMapId = new AtomicLong();

    /**
     * Returns the current time in milliseconds unless that is not above the last id, in which case
     * it returns the last id plus one; the compare-and-set loop retries if another thread changed
     * sLastMapId in between. Example: two maps built at time 5000 get 5000 and 5001.
     */
    private static String nextMapId() {
        long now = System.currentTimeMillis();
        long prev;
        long next;
        do {
            prev = sLastMapId.get();
            next = Math.max(now, prev + 1);
        } while (!sLastMapId.compareAndSet(prev, next));
        return String.valueOf(next);
    }


    public abstract boolean isInitMap();

    public abstract StickerLayout getSweepRegionLayout();

    public abstract StickerLayout getForbiddenLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract float getMapPreScale();

    public abstract RoomPropertyView getRoomPropertyView();

    // Draw tasks deferred while an animation is running
    protected LinkedList<Runnable> pendingDrawTask = new LinkedList<>();

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The id is the construction time in milliseconds, raised when needed so it stays unique;
        // it keys this view in SweeperMapStateManager and is shared with all three layouts.
        mapId = nextMapId();
        mContext = context;
        // The layout getters are called right after this, so a subclass must create its sweep,
        // forbidden and wall layouts in initView; since this is the superclass constructor,
        // subclass field initializers have not run yet at this point.
        initView();
        getSweepRegionLayout().setMapId(mapId);
        getForbiddenLayout().setMapId(mapId);
        getWallLayout().setMapId(mapId);
        SweeperMapStateManager.getInstance().addMap(mapId, this);

    }

    /**
     * Only sends when the context is a ThemedReactContext and the view already has an id; the
     * event goes both to this view as onMapId through RCTEventEmitter and out through
     * MapPointsConverter.sendEvent with a freshly built map.
     */
    private void sendMapIdToRN(Context context) {
        Map<String, String> map = new HashMap<>();
        if (context instanceof ThemedReactContext) {
            map.put("mapId", mapId);
            final WritableMap event = MapPointsConverter.toWritableMap(map);
            if (this.getId() == NO_ID) {
                return;
            }
            ((ThemedReactContext) context).getJSModule(
                    RCTEventEmitter.class).receiveEvent(this.getId(), "onMapId", event);

            L.d(TAG, "send mapid:" + mapId + " viewid:" + this.getId());
            MapPointsConverter.sendEvent((ThemedReactContext) context, "onMapId", MapPointsConverter.toWritableMap(map));
        }
    }


    abstract public void initView();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SweeperMapStateManager.getInstance().removeMap(mapId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().addMap(mapId, this);

    }

    /**
     * Every layout request is followed at once by an explicit measure and layout at the current
     * size, so children are placed without waiting for a layout pass; while the view still has
     * zero size, as during construction, only the normal request happens.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        reLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Does nothing until the view has a non-zero size. Position and size are kept, e.g.
     * left 10, width 100 gives layout(10, ..., 110, ...).
     */
    public void reLayout() {
        if (getWidth() > 0 && getHeight() > 0) {
            // EXACTLY specs at the current width and height make children measure against the
            // existing size rather than a new one.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            getHeight(),
                            MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(),
                    getLeft() + getWidth(), getTop() + getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Type 3 goes to the forbidden layout and every other type to the sweep region layout; the
     * work is posted, never queued during animation.
     */
    public void addSticker(final String name, final int type) {

        post(new Runnable() {
            @Override
            public void run() {
                if (type == 3) {
                    getForbiddenLayout().addBoxArea(name, type, getMapPreScale());
                } else {
                    getSweepRegionLayout().addBoxArea(name, type, getMapPreScale());
                }
            }
        });
    }

    /**
     * Runs on the calling thread right away, unlike the posted methods, so isAnimation does not
     * defer it.
     */
    public void addVirtualWall(String color) {
        getWallLayout().addColoredWall(color, getMapPreScale());
    }

    public void addAppointView(final float x, final float y) {
        getAppointIv().show(x, y, true, getMapPreScale());
    }

    /**
     * Posted even during animation; this removal and the two below do not use pendingDrawTask.
     */
    public void removeAppoint() {
        post(new Runnable() {
            @Override
            public void run() {
                getAppointIv().clear();
            }
        });
    }

    /**
     * Clears only type 2 entries from the sweep region layout.
     */
    public void removeSweeperRegion() {
        post(new Runnable() {
            @Override
            public void run() {
                getSweepRegionLayout().clearType(2);
            }
        });
    }

    public void removeForbiddenArea() {
        post(new Runnable() {
            @Override
            public void run() {
                getForbiddenLayout().clearType(3);
            }
        });
    }

    /**
     * A null point clears the marker; otherwise the point is taken as map coordinates and
     * converted with calculateInView when the task runs, so the conversion uses the view state at
     * that moment rather than at call time.
     */
    public void drawAppoint(PointF point) {
        final PointF localPoint = point;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (localPoint == null) {
                    getAppointIv().clear();
                    return;
                }
                PointF pointF = calculateInView(localPoint);
                getAppointIv().show(pointF.x, pointF.y, false, getMapPreScale());
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawAppoint add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    public void updateArea(final int type, final MapAreaData area) {

        if (area == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The area's own point list is replaced with view coordinates, so the caller's
                // object holds view coordinates afterwards; addArea clones instead.
                if (area.getPoints() != null) {
                    List<PointF> points = convertPointsListInView(area.getPoints());
                    area.setPoints(points);

                }
                // Types other than 2 and 3 are converted but not drawn.
                if (type == 2) {
                    getSweepRegionLayout().updateArea(area);
                } else if (type == 3) {
                    getForbiddenLayout().updateArea(area);
                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    public void addArea(final MapAreaData area) {

        if (area == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {

                // Cloning keeps the caller's area in map coordinates; a null or empty point list
                // becomes null on the clone.
                MapAreaData item = area.clone();
                List<PointF> points = convertPointsListInView(area.getPoints());
                item.setPoints(points);
                // Types outside 2, 3 and 4 add nothing.
                if (area.getType() == 2) {
                    getSweepRegionLayout().addArea(item, getMapPreScale(), false, true);
                } else if (area.getType() == 3) {
                    getForbiddenLayout().addArea(item, getMapPreScale(), true, true);
                } else if (area.getType() == 4) {
                    getWallLayout().addWall(item, getMapPreScale(), true);
                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }

    /**
     * Splits by type and sends each group through addAreaList(areas, type), which clears before
     * adding, so a type absent from the list has its areas cleared, except type 1, where an empty
     * group leaves the marker as it is. Types other than 1 to 4 are dropped. The groups are
     * handled in the order hot, wall, sweep, forbidden, each as its own task.
     */
    public void addAreaList(final List<MapAreaData> list) {

        if (list == null) {
            return;
        }

        List<MapAreaData> wallList = new ArrayList<>();
        List<MapAreaData> hotList = new ArrayList<>();
        List<MapAreaData> sweepList = new ArrayList<>();
        List<MapAreaData> forbiddenList = new ArrayList<>();
        for (MapAreaData area : list) {
            int type = area.getType();
            switch (type) {
                case 1:
                    hotList.add(area);
                    break;
                case 2:
                    sweepList.add(area);
                    break;
                case 3:
                    forbiddenList.add(area);
                    break;
                case 4:
                    wallList.add(area);
                    break;

            }
        }

        addAreaList(hotList, 1);
        addAreaList(wallList, 4);
        addAreaList(sweepList, 2);
        addAreaList(forbiddenList, 3);
    }

    public void addAreaList(final List<MapAreaData> areas, final int type) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<MapAreaData> pointsOnViewDataList = new ArrayList();

                for (MapAreaData area : areas) {
                    // Each area is cloned so the caller's list keeps map coordinates.
                    MapAreaData item = area.clone();
                    List<PointF> points = convertPointsListInView(area.getPoints());
                    item.setPoints(points);
                    pointsOnViewDataList.add(item);
                }

                L.d(TAG, "pointsOnViewDataList:" + pointsOnViewDataList.toString());

                if (type == 2) {
                    getSweepRegionLayout().clearType(type);
                    getSweepRegionLayout().addAreas(pointsOnViewDataList, getMapPreScale(), false);
                } else if (type == 3) {
                    getForbiddenLayout().clearType(type);
                    getForbiddenLayout().addAreas(pointsOnViewDataList, getMapPreScale(), false);
                } else if (type == 4) {
                    getWallLayout().clearWalls();
                    getWallLayout().addWalls(pointsOnViewDataList, getMapPreScale());
                } else if (type == 1) {
                    // Only the first point of the first type 1 area is used; drawAppoint takes it
                    // in map coordinates and, being called from inside this task, posts or queues
                    // again depending on isAnimation at that moment.
                    if (areas.size() > 0) {
                        drawAppoint(areas.get(0).getPoints().get(0));
                    }

                }
            }
        };
        if (isAnimation.get()) {
            L.w("LaserMapView", "drawVirtualWall add pending ---");
            pendingDrawTask.add(task);
        } else {
            post(task);
        }
    }


    /**
     * Same clone-and-convert step as addArea, but run directly on the calling thread for one given
     * type, with the animation flag passed through to the layouts.
     */
    private void addVirtual(int type, List<MapAreaData> areaDataList, boolean needAnim) {
        for (MapAreaData area : areaDataList) {
            MapAreaData item = area.clone();
            List<PointF> points = convertPointsListInView(area.getPoints());
            item.setPoints(points);
            if (type == 2) {
                getSweepRegionLayout().addArea(item, getMapPreScale(), false, needAnim);
            } else if (type == 3) {
                getForbiddenLayout().addArea(item, getMapPreScale(), false, needAnim);
            } else if (type == 4) {
                getWallLayout().addWall(item, getMapPreScale(), needAnim);
            }
        }
    }

    public void removeAllWall() {
        getWallLayout().clearWalls();
    }

    /**
     * Each wall's view points are converted back to map coordinates; having no walls gives null
     * rather than an empty list.
     */
    public List<List<PointF>> getVirtualWallPoint() {
        return convertPointInMap(getWallLayout().getPointInfo());
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        return convertPointInMap(getForbiddenLayout().getPointsByType(3));
    }

    public List<List<PointF>> getSweepRegionPoint() {
        return convertPointInMap(getSweepRegionLayout().getPointsByType(2));
    }

    /**
     * Null gives null but an empty list gives an empty list, unlike convertPointInMap, which
     * returns null for both.
     */
    public List<PointF> getPointsInMap(List<PointF> pointLists) {
        if (pointLists == null) {
            return null;
        }
        List<PointF> resultPoint = new ArrayList<>();
        for (PointF viewPoint : pointLists) {
            resultPoint.add(calculateXYInMap(viewPoint));
        }
        return resultPoint;
    }

    /**
     * Returns a one-element list in map coordinates, or null when the marker has no current point.
     */
    public List<PointF> getAppointPoint() {
        PointF point = getAppointIv().getCurrentPoint();
        if (point == null) {
            return null;
        }

        PointF pointinMap = calculateXYInMap(point);
        List<PointF> appointPoints = new ArrayList<>();
        appointPoints.add(pointinMap);
        return appointPoints;
    }


    public HashMap<String, RoomColorInfo> getRoomInfo() {
        return getRoomPropertyView().getRoomInfo();
    }


    public abstract AppointView getAppointIv();

    public abstract MapSplitView getSplitView();

    public abstract PointF calculateXYInMap(PointF pointF);
    /**
     * These defaults return null. Unless a subclass overrides calculateInViewWithoutOrigin,
     * convertPointsListInViewWithoutOriginPoint yields a list of nulls.
     */
    public PointF calculateXYInMapWithoutOrigin(PointF pointF){
        return null;
    }

    public abstract PointF calculateInView(PointF pointF);

    public PointF calculateInViewWithoutOrigin(PointF pointF){
        return null;
    }


    /**
     * Inner lists are converted point by point in order, keeping the list shape; a null or empty
     * outer list gives null.
     */
    private List<List<PointF>> convertPointInMap(List<List<PointF>> pointLists) {
        if (CollectionUtils.isEmpty(pointLists)) {
            return null;
        }
        List<List<PointF>> resultPoint = new ArrayList<>();
        for (List<PointF> viewPoints : pointLists) {
            List<PointF> resPoint = new ArrayList<>();
            for (PointF viewPoint : viewPoints) {
                resPoint.add(calculateXYInMap(viewPoint));
            }
            resultPoint.add(resPoint);
        }
        return resultPoint;
    }

    /**
     * Converts map to view coordinates point by point; null or empty input gives null, which
     * addArea and addAreaList then store on the cloned area.
     */
    public List<PointF> convertPointsListInView(List<PointF> points) {
        if (CollectionUtils.isEmpty(points)) {
            return null;
        }
        List<PointF> resultPoint = new ArrayList<>();
        for (PointF pointInMap : points) {
            resultPoint.add(calculateInView(pointInMap));
        }
        return resultPoint;
    }

    public List<PointF> convertPointsListInViewWithoutOriginPoint(List<PointF> points) {
        if (CollectionUtils.isEmpty(points)) {
            return null;
        }
        List<PointF> resultPoint = new ArrayList<>();
        for (PointF pointInMap : points) {
            resultPoint.add(calculateInViewWithoutOrigin(pointInMap));
        }
        return resultPoint;
    }

    /**
     * View-coordinate counterpart of convertPointInMap using calculateInView, with the same null
     * result for empty input.
     */
    private List<List<PointF>> convertPointInView(List<List<PointF>> pointLists) {
        if (CollectionUtils.isEmpty(pointLists)) {
            return null;
        }
        List<List<PointF>> resultPoint = new ArrayList<>();
        for (List<PointF> pointInMap : pointLists) {
            List<PointF> resPoint = new ArrayList<>();
            for (PointF viewPoint : pointInMap) {
                resPoint.add(calculateInView(viewPoint));
            }
            resultPoint.add(resPoint);
        }
        return resultPoint;
    }

    /**
     * Posts queued tasks oldest first, each call removing one and recursing until the queue is
     * empty, so recursion depth equals the queue length; the tasks then run in arrival order after
     * anything already posted.
     */
    public void dequeuePendingTask() {
        if (pendingDrawTask.isEmpty()) {
            return;
        }
        post(pendingDrawTask.poll());
        dequeuePendingTask();
    }
}
