/*
 * Bridges a React Native laser-map view to native drawing code: each JS prop arrives as a setter
 * call on this manager, and the manager either configures the view directly or stores settings in
 * the SweeperMapStateManager singleton, mostly keyed by the view's map id. Heavier props (map
 * grid, cleaning path, planned path, pile, appointment point, regions) are queued as tagged tasks
 * on one SweeperMapRunQueue. A task parses its data, posts view updates to the main looper, and
 * calls dequeue so runNext can start the next task. getName creates that queue, so it has to run
 * before any queued prop arrives. Four bubbling events carry map actions back to JS through
 * RCTEventEmitter.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapRunQueue;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.laserMap.LaserPoint;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BitmapUtils;
import unnamed.CollectionUtils;
import unnamed.MapPointTransformer;
import unnamed.R;

/**
 * One manager instance serves every TYRCTLaserView it creates, so its fields (size, context,
 * queue) are shared across those views rather than held per view.
 */
public class TYRCTLaserMap extends SimpleViewManager<TYRCTLaserView> implements ITYRCTLaserMapSpec<TYRCTLaserView>{

    private static final String TAG = "TYRCTLaserMapManager";
    /**
     * Colour strings in #AARRGGBB form that Color.parseColor accepts; both have partial alpha, so
     * the default region and virtual-area fills are see-through.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";
    /**
     * Set in createViewInstance and cleared in onDropViewInstance; the event methods read it
     * through getReactApplicationContext and send nothing while it is null.
     */
    private ReactContext mReactContext;
    /**
     * Serialises the parse-then-draw tasks of the map, path, plan path, pile, appointment and
     * region props; it is created in getName rather than at construction.
     */
    private SweeperMapRunQueue laserMapParseQueue;

    /**
     * Kept on the manager so that whichever of width or height arrives second can hand the
     * complete pair to the view.
     */
    private float width;
    private float height;

    /**
     * Posts work to the main looper, where the queued tasks make their view and state-manager
     * calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The view gets a size only once both values are positive. For example, width 300 with height
     * still 0 does nothing, and a later height of 400 calls setViewSize(300, 400).
     */
    @ReactProp(name = "width")
    public void setWidth(final TYRCTLaserView view, float width){
        this.width = width;
        if (this.width > 0 && height > 0) {
            view.setViewSize(this.width, height);
        }
    }

    @ReactProp(name = "height")
    public void setHeight(final TYRCTLaserView view, float height){
        L.d(TAG, "viewid:" + view.getId());
        this.height = height;
        if (width > 0 && this.height > 0) {
            view.setViewSize(width, this.height);
        }
    }

    /**
     * Values of 1 or below are ignored, so the view keeps its previous maximum zoom.
     */
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(final TYRCTLaserView view, float maxZoomScale){
        if (maxZoomScale > 1) {
            view.setMaxScale(maxZoomScale);
        }
    }

    /**
     * Builds the occupancy grid as an ARGB bitmap. It needs origin, width and height, plus either
     * data (a JSON array of ints) or the trio map, pointCount and roomIdColorMap. The key checks
     * run on the calling thread; parsing and bitmap creation run in a queued task, and only
     * drawMap is posted to the main looper.
     */
    @ReactProp(name = "mapData")
    public void setMapData(final TYRCTLaserView view, final ReadableMap map){
        // Runs before the null check, so even a null map prop still tags the view with its own
        // React id.
        view.setViewManagerId(view.getId());
        if (map == null) return;
        try {
            String mapData = map.toString();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "mapData data err");
            return;
        }
        if (!map.hasKey("origin") || !map.hasKey("width") || !map.hasKey("height") ) {
            L.e(TAG, "setMapData  Parameters illegal ");
            return;
        }
        // Without data, the map string has to be expandable through pointCount and the room colour
        // table, so all three keys are required.
        if (!map.hasKey("data")) {
            if (!map.hasKey("map") || !map.hasKey("pointCount") || !map.hasKey("roomIdColorMap")) {
                L.e(TAG, "setMapData  Parameters illegal ");
                return;
            }
        }
        final ReadableMap origin = map.getMap("origin");
        if (!origin.hasKey("x") || !origin.hasKey("y")) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            return;
        }
        // hasKey is true for an explicit null value, so this second check rejects an origin such
        // as {x: null, y: 1}.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            return;
        }
        // The task reads the same ReadableMap later, after the checks above have already passed.
        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {

                //RoomColor:{"roomId": "color"}
                double originX = origin.getDouble("x");
                double originY = origin.getDouble("y");
                final PointF originPoint = new PointF((float) originX, (float) originY);

                // A zero dimension is replaced by 1 so the size check and createBitmap get
                // positive sizes. For example, width 0 and height 0 become a 1×1 grid that needs
                // exactly one value.
                int width = map.getInt("width") == 0? 1 : map.getInt("width");
                int height = map.getInt("height") == 0? 1 : map.getInt("height");
                String  orignMapData  = map.hasKey("map") ? map.getString("map") : null; //map
                String  currentMapData  = map.hasKey("data") ? map.getString("data") : null; //data
                int pointCount = map.hasKey("pointCount") ? map.getInt("pointCount") : 0 ; //map
                int flipOrientation = map.hasKey("flipOrientation") ? map.getInt("flipOrientation") : 0 ; //map
                HashMap<String, String> roomIdColorMap = null;

                if (map.hasKey("roomIdColorMap")) {
                    String roomIdColorStr = map.getString("roomIdColorMap");
                    L.i(TAG, "roomIdColorStr:" + roomIdColorStr);
                    if (!TextUtils.isEmpty(roomIdColorStr)) {
                        // fastjson produces an untyped HashMap here, and the whole table is stored
                        // as map labels before any colour is checked.
                        roomIdColorMap = JSON.parseObject(roomIdColorStr, HashMap.class);
                        SweeperMapStateManager.getInstance().setMapLabels(roomIdColorMap);
                        Set<Map.Entry<String, String>> entries = roomIdColorMap.entrySet();
                        // This loop only logs each parsed colour; an unparsable value is printed
                        // and left in the table. parseMap later turns such a value into
                        // transparent.
                        for (Map.Entry<String, String> item : entries) {
                            try {
                                int intColor = Color.parseColor(item.getValue());
                                L.d(TAG, "id:" + item.getKey() + " color:" + intColor);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                //如果没有数据则终止
                if (TextUtils.isEmpty(currentMapData) && (TextUtils.isEmpty(orignMapData) || pointCount == 0 || roomIdColorMap == null)) {
                    dequeue();
                    return;
                }
                //转换
                List<Integer> orignMapDataIntList = new ArrayList<>();
                if (!TextUtils.isEmpty(orignMapData)) {
                    // Expands the map string into one packed colour per cell, as described in
                    // parseMap.
                    orignMapDataIntList = parseMap(orignMapData, pointCount, flipOrientation,  roomIdColorMap);
                    L.i(TAG, "" + orignMapData.length());
                }

                //镜像处理
                List<Integer> finalMapDataIntList = orignMapDataIntList;
                // Only a non-empty list with a non-zero flipOrientation is passed on;
                // mapDataTransition changes the data only for orientation 5.
                if ( finalMapDataIntList.size()> 0 && flipOrientation != 0) {
                    finalMapDataIntList = mapDataTransition(finalMapDataIntList, width, height, flipOrientation);
                }

                //如果没有数据则终止
                if (TextUtils.isEmpty(currentMapData) && finalMapDataIntList.size() == 0) {
                    dequeue();
                    return;
                }

                //如果有data值，则用data
                List<Integer> currentMapDataIntList;
                // data takes priority: the expanded and flipped map list is used only when data is
                // empty.
                if(TextUtils.isEmpty(currentMapData)){
                    currentMapDataIntList = finalMapDataIntList;
                }else{
                    // Each element is taken as one cell's packed ARGB colour, in row-major order.
                    currentMapDataIntList = JSON.parseArray(currentMapData, Integer.class);
                }

                //如果没有有效数据，填默认值
                if (CollectionUtils.isEmpty(currentMapDataIntList)) {
                    L.e(TAG, "setMapData  dataIntList  empty --");
                    currentMapDataIntList = new ArrayList<>();
                    currentMapDataIntList.add(0x00FFFFFF);
                }


                // The grid must have exactly width*height cells. For example, 3×2 needs 6 values;
                // a list of 5 is logged and dropped without drawing.
                int size = width*height;
                if (size != currentMapDataIntList.size()) {
                    L.e(TAG, "setMapData  width*height -> " + width + "*" + height + " !=" + currentMapDataIntList.size());
                    dequeue();
                    return;
                }

                // roomInfo is parsed into typed RoomColorInfo values and replaces the state
                // manager's room colours. This happens only after the grid has passed validation.
                if (map.hasKey("roomInfo")) {
                    String roomColorStr = map.getString("roomInfo");
                    L.i(TAG, "roomInfoStr:" + roomColorStr);
                    if (!TextUtils.isEmpty(roomColorStr)) {
                        HashMap<String, RoomColorInfo> roomColorMap = JSON.parseObject(roomColorStr, new TypeReference<HashMap<String, RoomColorInfo>>(){});
                        SweeperMapStateManager.getInstance().setRoomColors(roomColorMap);
                    }
                }
                if (map.hasKey("pointTypeColorMap")) {
                    String pointTypeColorMapStr = map.getString("pointTypeColorMap");
                    L.d(TAG, "pointTypeColorStr:" + pointTypeColorMapStr);
                    if (!TextUtils.isEmpty(pointTypeColorMapStr)) {
                        // As with the room table, the colour loop below only logs; the map stored
                        // in the state manager is the raw parsed one.
                        HashMap<String, String> pointTypeColorMap = JSON.parseObject(pointTypeColorMapStr, HashMap.class);
                        SweeperMapStateManager.getInstance().setMapColors(pointTypeColorMap);
                        Set<Map.Entry<String, String>> entries = pointTypeColorMap.entrySet();
                        for (Map.Entry<String, String> item : entries) {
                            try {
                                int intColor = Color.parseColor(item.getValue());
                                L.d(TAG, "id:" + item.getKey() + " color:" + intColor);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Grid data is stored under the view's map id before the bitmap is built, so
                // state-manager consumers get the new grid ahead of the redraw.
                SweeperMapStateManager.getInstance().setGridData(view.getMapId(), currentMapDataIntList, width, height);
                // A one-cell grid is the empty-map case, so the path, the typed path and both
                // current-point markers are cleared too.
                if (currentMapDataIntList.size() == 1) {
                    ArrayList<LaserPoint> emptyPath = new ArrayList<>();
                    view.drawPath(emptyPath);
                    view.drawPathWithType(emptyPath, null);
                    view.drawCurrentPoint(null);
                    view.drawCurrentPointWithMap(null);
                }

                boolean optimize = false;
                if (map.hasKey("optimize")) {
                    optimize = map.getBoolean("optimize");
                }



                int[] pixels;
                    // When optimize is set, MapPointTransformer builds the pixel array from the
                    // list and the time it takes is logged; otherwise the list is copied into an
                    // array value by value.
                    if (optimize) {
                    MapPointTransformer transformer = MapPointTransformer.getInstance();
                    long start = System.currentTimeMillis();
                    pixels = transformer.optimize(currentMapDataIntList, width, height);
                    L.d(TAG, "after optimize：" + (System.currentTimeMillis() - start) + "ms");
                } else {
                    pixels = new int[currentMapDataIntList.size()];
                    for (int i = 0; i < currentMapDataIntList.size(); i ++) {
                        pixels[i] = currentMapDataIntList.get(i);
                    }
                }

                final int[] finalPixels = pixels;
                // createBitmap reads the array row by row, so cell i lands at x = i % width, y = i
                // / width. For example, with width 3, cell 4 is pixel (1, 1).
                final Bitmap bitmap = Bitmap.createBitmap(finalPixels, width, height, Bitmap.Config.ARGB_8888);
                final int finalWidth = width;
                final int finalHeight = height;
                // drawMap runs on the main looper, and dequeue is called only after it, so the
                // next queued task starts once this map has been handed to the view.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.drawMap(bitmap, finalWidth, finalHeight, originPoint);
                        L.i(TAG, "really drawMap size=" + finalPixels.length + " origin=" + originPoint.toString());
                        dequeue();
                    }
                });

            }
        });
    }


    /**
     * Every queued task path that finishes normally ends here, so the queue's next task can start.
     */
    private void dequeue(){
        laserMapParseQueue.runNext();
    }


    /**
     * Stores the whole prop as a plain HashMap in the state manager's extras; the view itself is
     * not touched.
     */
    @ReactProp(name = "factorInfo")
    public void setFactorInfo(final TYRCTLaserView view,final ReadableMap map){
        if (map == null) return;
        L.i(TAG, "zoom factor is " + map.toString());
        HashMap<String, Object> factorMap = map.toHashMap();
        SweeperMapStateManager.getInstance().setMapExtras(factorMap);
    }

    /**
     * The JS width is in density-independent pixels. For example, 2 at a display density of 3
     * becomes 6 screen pixels.
     */
    @ReactProp(name = "pathWidth")
    public void setPathWidth(final TYRCTLaserView view, float width) {
        float pixelWidth = PixelUtil.toPixelFromDIP(width);
        view.setPathWidth(pixelWidth);
        L.d(TAG, "path width:" + pixelWidth + " pathwidth:" + width);
    }

    @ReactProp(name = "pathColor")
    public void setPathColor(final TYRCTLaserView view, final String color) {
        view.setPathColor(color);
        L.d(TAG, "pathColor:" + color);
    }

    /**
     * Draws the cleaning path. data is a JSON array of point objects, and the last object may also
     * carry drawing parameters such as skip, type and dataColors.
     */
    @ReactProp(name = "pathData")
    public void setPathData(final TYRCTLaserView view, final String data){
        if (data == null) return;
        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                // This first parse is untyped, so the extra keys on the last entry can be read; a
                // null result ends the task with a dequeue.
                List<HashMap> list = JSON.parseArray(data, HashMap.class);
                if (list == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same string is parsed a second time, into LaserPoint objects, on the
                        // main looper.
                        List<LaserPoint> laserPoints = JSON.parseArray(data, LaserPoint.class);
                        // An empty array clears both path kinds and both current-point markers.
                        if (laserPoints.size() == 0) {
                            view.drawPath(laserPoints);
                            view.drawPathWithType(laserPoints, null);
                            view.drawCurrentPoint(null);
                            view.drawCurrentPointWithMap(null);
                        } else {
                            HashMap pathParamsMap = list.get(list.size() - 1);
                            if (pathParamsMap != null) {
                                L.i(TAG, "currentPoint:" + pathParamsMap.toString());
                            }

                            // skip without dataColors draws a plain path whose last point is the
                            // robot. A type key, or skip together with dataColors, draws the typed
                            // path and lets the parameter map place the robot. With neither key,
                            // the plain path is drawn.
                            if (pathParamsMap.containsKey("skip") || pathParamsMap.containsKey("type")) {
                                if (pathParamsMap.containsKey("skip") && !pathParamsMap.containsKey("dataColors")) {
                                    view.drawPath(laserPoints);
                                    view.drawCurrentPoint(laserPoints.get(laserPoints.size() - 1));
                                } else {
                                    view.drawPathWithType(laserPoints, pathParamsMap);
                                    view.drawCurrentPointWithMap(pathParamsMap);
                                }
                            } else {
                                view.drawPath(laserPoints);
                                view.drawCurrentPoint(laserPoints.get(laserPoints.size() - 1));
                            }
                        }
                        L.i(TAG, "really drawPath size=" + list.size());
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * The robot where JS puts it, in map coordinates; a position without x and y clears it.
     */
    @Override
    @ReactProp(name = "currentPos")
    public void setCurrentPos(TYRCTLaserView view, ReadableMap value) {
        if (value != null && value.hasKey("x") && value.hasKey("y") && !value.isNull("x") && !value.isNull("y")) {
            view.drawCurrentPoint(new PointF((float) value.getDouble("x"), (float) value.getDouble("y")));
        } else {
            view.drawCurrentPoint(null);
        }
    }

    /**
     * Converted from dp to pixels the same way as pathWidth.
     */
    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(final TYRCTLaserView view, float width) {
        float pixelWidth = PixelUtil.toPixelFromDIP(width);
        view.setPlanPathWidth(pixelWidth);
    }

    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(final TYRCTLaserView view, final String color) {
        view.setPlanPathColor(color);
        L.d(TAG, "planPathColor:" + color);
    }


    /**
     * data is a JSON array of objects that fastjson maps onto PointF; a null parse ends the task
     * with a dequeue.
     */
    @ReactProp(name = "planPathData")
    public void setPlanPathData(final TYRCTLaserView view, final String data){
        if (data == null) return;
        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                List<PointF> list = JSON.parseArray(data, PointF.class);
                if (list == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "really draw  planPathList size=" + list.size());
                        view.drawPlanPath(list);
                        dequeue();
                    }
                });
            }
        });

    }

    /**
     * An empty icon uses the bundled drawable scaled to 32×32. Otherwise the URI is loaded with
     * Fresco, and the drawable is used again if loading fails.
     */
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final TYRCTLaserView view, String icon){
        if (TextUtils.isEmpty(icon)) {
            Bitmap sweeperBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
            view.setMarkerIcon(BitmapUtils.scaleBitmap(sweeperBitmap, 32, 32));
            return;
        }
        final Uri uri = Uri.parse(icon);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotate()).build();
        // Passing this manager as the caller context only tags the request inside the image
        // pipeline.
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        // With CallerThreadExecutor the callbacks run on whichever thread delivers the result, not
        // necessarily the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Only the final result is applied, which skips intermediate images such as
                // progressive decodes.
                if (dataSource.isFinished() && bitmap != null) {
                    // The pipeline's bitmap is only valid during this callback, so a copy is
                    // handed to the view before the data source is closed.
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                Bitmap sweeperBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
                view.setMarkerIcon(BitmapUtils.scaleBitmap(sweeperBitmap, 32, 32));
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * The pile check runs on the main looper inside the queued task, so pile updates keep their
     * order relative to map and path updates.
     */
    @ReactProp(name = "pilePosition")
    public void setPilePosition(final TYRCTLaserView view, final ReadableMap position) {
        if (position == null) return;
        laserMapParseQueue.enqueue("PILE", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A position missing x or y clears the pile, while one with null values is
                        // logged and leaves the current pile as it is.
                        if (!position.hasKey("x") || !position.hasKey("y") ) {
                            L.w(TAG, "setPilePos  Point empty  so do clear");
                            view.setPilePosition(null);
                            dequeue();
                            return;
                        }
                        if (position.getDynamic("x").isNull() || position.getDynamic("y").isNull()) {
                            L.e(TAG, "setPilePos  x  y is null ");
                            dequeue();
                            return;
                        }
                        try {
                            L.d(TAG, "pile " + position.toString());
                            // The whole map is forwarded, so any keys besides x and y reach the
                            // view as well.
                            HashMap<String, Object> params = position.toHashMap();
                            view.setPilePosition(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(TAG, "setPilePosition data err");
                        }

                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Same loading and fallback flow as setMarkerIcon, but with the pile drawable scaled to 42×42.
     */
    @ReactProp(name = "pileIcon")
    public void setPileIcon(final TYRCTLaserView view, String icon){
        if (TextUtils.isEmpty(icon)) {
            Bitmap sweeperBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
            view.setPileIcon(BitmapUtils.scaleBitmap(sweeperBitmap, 42, 42));
            return;
        }
        final Uri uri = Uri.parse(icon);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotate()).build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                Bitmap sweeperBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
                view.setPileIcon(BitmapUtils.scaleBitmap(sweeperBitmap, 42, 42));
            }
        }, CallerThreadExecutor.getInstance());
    }



    /**
     * Edit mode is stored per map id in the state manager, not on the view.
     */
    @ReactProp(name = "edit")
    public void setEdit(final TYRCTLaserView view, final boolean edit) {
        SweeperMapStateManager.getInstance().setEditMode(view.getMapId(), edit);
    }

    /**
     * Unlike the marker and pile icons, the appointment bitmap goes to the state manager, and the
     * fallback drawable is not scaled.
     */
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(final TYRCTLaserView view, String icon){
        if (TextUtils.isEmpty(icon)) {
            Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
            SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            return;
        }
        final Uri uri = Uri.parse(icon);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setRotationOptions(RotationOptions.autoRotate()).build();
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    SweeperMapStateManager.getInstance().setAppointIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
                SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Stored per map id; an empty or null colour resets the fill to DEFAULT_SWEEP_COLOR.
     */
    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(final TYRCTLaserView view, String color){
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setSweepRegionId(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        SweeperMapStateManager.getInstance().setSweepRegionId(view.getMapId(), color);
    }

    /**
     * An empty or null colour resets the fill to DEFAULT_VIRTUAL_COLOR, the same default used for
     * virtual walls.
     */
    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(final TYRCTLaserView view, String color){
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setForbiddenZoneId(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        SweeperMapStateManager.getInstance().setForbiddenZoneId(view.getMapId(), color);
    }

    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(final TYRCTLaserView view, String color){
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualWallId(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualWallId(view.getMapId(), color);
    }

    /**
     * Only one appointment point is drawn: the loop keeps the last entry that has both x and y,
     * and no valid entry gives null, which is passed on as the point to draw.
     */
    @ReactProp(name = "appointData")
    public void setAppointData(final TYRCTLaserView view, final ReadableArray array){
        if (array == null) return;
        L.i(TAG, "setAppointData is called data size=" + array.size());
        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PointF appointPoint = null;
                        for (int i = 0; i < array.size(); i++) {
                            ReadableMap appointPointMap = array.getMap(i);
                            if (!appointPointMap.hasKey("x") || !appointPointMap.hasKey("y") ) {
                                continue;
                            }
                            double x = appointPointMap.getDouble("x");
                            double y = appointPointMap.getDouble("y");
                            appointPoint = new PointF((float)x, (float) y);
                        }
                        L.d(TAG, "setAppointData really called ");
                        // When the state manager treats this view as its current map view, drawing
                        // goes through the manager by map id; otherwise the view draws the point
                        // itself.
                        if (!SweeperMapStateManager.getInstance().isCurrentMapView(view)) {
                            view.drawAppoint(appointPoint);
                        } else {
                            SweeperMapStateManager.getInstance().drawAppoint(view.getMapId(), appointPoint);
                        }
                        dequeue();
                    }
                });
            }
        });

    }

    /**
     * Each inner array is one region; getPointListByArray turns the nested JSON into lists of
     * PointF before they are stored by map id.
     */
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(final TYRCTLaserView view, final ReadableArray array){
        if (array == null) return;
        L.d(TAG, "sweep region " + array);
        laserMapParseQueue.enqueue("SWEEP_REGION", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setSweepRegionPoints(view.getMapId(), getPointListByArray(array));
                        L.i(TAG, "setSweepRegionData is called data size=" + array.size());
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Forbidden zones use the same nested-array format and conversion as sweep regions.
     */
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(final TYRCTLaserView view, final ReadableArray array){
        if (array == null) return;
        L.d(TAG, "forbidden area " + array);
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setForbiddenZonePoints(view.getMapId(), getPointListByArray(array));
                        L.i(TAG, "setVirtualAreaData is called data size=" + array.size());
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Virtual walls use the same nested-array format; each inner list holds one wall's points.
     */
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(final TYRCTLaserView view, final ReadableArray array){
        if (array == null) return;
        L.d(TAG, "virtual wall " + array.toString());
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setVirtualWallPoints(view.getMapId(), getPointListByArray(array));
                        L.i(TAG, "setVirtualWallData is called data size=" + array.size());
                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Non-positive widths are ignored; a positive value is passed to the state manager's setZoom.
     */
    @ReactProp(name = "minAreaWidth")
    public void setMinAreaWidth(final TYRCTLaserView view, float minAreaWidth){
        if (minAreaWidth <= 0) return;
        L.d(TAG, " minAreaWidth:" + minAreaWidth);
        SweeperMapStateManager.getInstance().setZoom(minAreaWidth);
    }

    /**
     * The JS flag is passed unchanged to setMapSplitEnabled.
     */
    @ReactProp(name = "isRotate")
    public void setIsRotate(final TYRCTLaserView view, boolean isRotate){
        L.d(TAG, "isRotate:" + isRotate);
        SweeperMapStateManager.getInstance().setMapSplitEnabled(isRotate);
    }


    /**
     * Needs a scale key; x and y are optional and give the centre point, which is null when either
     * is missing. The view's scale and the state manager's rotation origin are both updated.
     */
    @ReactProp(name = "scale")
    public void setScale(final TYRCTLaserView view, ReadableMap scale){
        if (scale != null) {
            L.d(TAG, "setScale:" + scale.toString());
        }
        if (scale == null) return;
        if (scale.hasKey("scale")) {
            double scaleRate = scale.getDouble("scale");
            PointF centerPoint = null;
            if (scale.hasKey("x") && scale.hasKey("y")) {
                centerPoint = new PointF((float) scale.getDouble("x"), (float) scale.getDouble("y"));
            }

            view.setScale(scaleRate);
            SweeperMapStateManager.getInstance().setRotationOrigin((float) scaleRate , centerPoint);
        }
    }

    /**
     * The JS flag is passed unchanged to the state manager as area mode.
     */
    @ReactProp(name = "hasTypeMap")
    public void setHasTypeMap(final TYRCTLaserView view, final boolean hasTypeMap){
        L.i(TAG, "setHasTypeMap:" + hasTypeMap);
        SweeperMapStateManager.getInstance().setAreaMode(hasTypeMap);
    }

    /**
     * Areas are stored under the view's map id, so nothing happens until the view has one; a JSON
     * parse failure is printed and the prop is ignored.
     */
    @ReactProp(name = "areaInfoList")
    public void setAreaInfoList(final TYRCTLaserView view, String jsonArrayStr){
        String mapId = view.getMapId();
        L.i(TAG, "addAreaList:" + jsonArrayStr + " mapId:" + mapId);
        if (TextUtils.isEmpty(jsonArrayStr) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addAreaList areaJson is empty or mapId empty");
            return;
        }
        List<MapAreaData> mapAreaDataList = null;
        try {
            mapAreaDataList = JSON.parseArray(jsonArrayStr, MapAreaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mapAreaDataList == null) {
            L.d(TAG, "mapAreaDataList empty");
            return;
        }
        SweeperMapStateManager.getInstance().addAreas(mapId, mapAreaDataList);
    }

    /**
     * Stored per map id; the string goes to the state manager unchecked, including null.
     */
    @ReactProp(name = "splitColor")
    public void setSplitColor(final TYRCTLaserView view, String SplitColor){
        SweeperMapStateManager.getInstance().setMapSplitColor(view.getMapId(), SplitColor);
    }

    /**
     * Registers the four bubbling events so JS can use onLaserMapPoints, onMapId,
     * onLongPressInAreaView and onClickSplitArea as props, plus their Capture variants for the
     * capture phase.
     */
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("onLaserMapPoints", MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onLaserMapPoints", "captured", "onLaserMapPointsCapture")))
                .put("onMapId", MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onMapId", "captured", "onMapIdCapture")))
                .put("onLongPressInAreaView", MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onLongPressInAreaView", "captured", "onLongPressInAreaViewCapture")))
                .put("onClickSplitArea", MapBuilder.of(
                        "phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onClickSplitArea", "captured", "onClickSplitAreaCapture")))
                .build();
    }

    /**
     * Sends the payload to JS targeted at the view's React id. Nothing is sent when the view is
     * null or after a drop has cleared the context; the other three event methods follow the same
     * pattern.
     */
    public void onLaserMapPoints(final View view, WritableMap map) {
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        view.getId(),
                        "onLaserMapPoints",
                        map
                );
    }

    public void onMapId(final View view, WritableMap map) {
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        view.getId(),
                        "onMapId",
                        map
                );
    }

    public void onLongPressInAreaView(final View view, WritableMap map) {
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        view.getId(),
                        "onLongPressInAreaView",
                        map
                );
    }

    public void onClickSplitArea(final View view, WritableMap map) {
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        getReactApplicationContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        view.getId(),
                        "onClickSplitArea",
                        map
                );
    }

    /**
     * Besides returning the registered name, this replaces laserMapParseQueue with a fresh queue
     * on every call.
     */
    @Override
    public String getName() {
        laserMapParseQueue = new SweeperMapRunQueue();
        return "TYRCTLaserMap";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    // 创建一个新的View
    @Override
    protected TYRCTLaserView createViewInstance(ThemedReactContext reactContext) {
        // Each new view overwrites the stored context, so the event methods use the context of the
        // most recently created view.
        mReactContext = reactContext;
        return new TYRCTLaserView(reactContext);
    }

    @Override
    public void onDropViewInstance(TYRCTLaserView view) {
        super.onDropViewInstance(view);
        // Clears the shared context when any view is dropped, which stops events for every view
        // until another one is created.
        mReactContext = null;
    }



    /**
     * Converts [[{x, y}, …], …] into one PointF list per inner array. Entries missing x or y are
     * skipped, but their inner list is still added, so an inner array with no valid points gives
     * an empty list.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray array) {
        List<List<PointF>> result = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableArray item = array.getArray(i);
            List<PointF> indexList = new ArrayList<>();
            for (int j = 0; j < item.size(); j++) {
                ReadableMap map = item.getMap(j);
                if (!map.hasKey("x") || !map.hasKey("y")) {
                    continue;
                }
                double x = map.getDouble("x");
                double y = map.getDouble("y");
                PointF point = new PointF((float) x, (float) y);
                indexList.add(point);
            }
            result.add(indexList);
        }
        return result;
    }

    /**
     * Removes entries whose skip value is the integer 1 and returns the rest as JSON. Removing
     * while iterating works because a CopyOnWriteArrayList iterator walks a snapshot of the list.
     */
    private String pointFilter(CopyOnWriteArrayList<HashMap> currentMapData) {
        for (HashMap item : currentMapData) {
            boolean skip = item.containsKey("skip");
            if (skip) {
                int flag = (Integer) item.get("skip");
                if (flag == 1) {
                    currentMapData.remove(item);
                }
            }
        }
        return JSON.toJSONString(currentMapData);
    }

    /**
     * Splits the map string into pointCount equal chunks, each used as a room id. Each chunk
     * becomes that room's parsed colour, or transparent 0x00FFFFFF if the room is not in the
     * table. For example, "010203" with pointCount 3 gives ids "01", "02" and "03".
     */
    private List<Integer> parseMap(String origMapData, int pointCount, int flipOrientation, HashMap<String, String> roomIdColorMap) {
        List<String> list = getListStr(origMapData, pointCount);
        HashMap<String, Integer> roomIdIntColorMap = toRoomIdIntColorMap(roomIdColorMap);
        List<Integer> mapIntList = new ArrayList<>();
        for (String roomId: list) {
            if (roomIdColorMap.containsKey(roomId)) {
                mapIntList.add(roomIdIntColorMap.get(roomId));
            } else {
                mapIntList.add(0x00FFFFFF);
            }
        }
        return mapIntList;
    }

    /**
     * Each value should be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. Any
     * other value maps to 0x00FFFFFF, which is fully transparent.
     */
    private HashMap<String, Integer> toRoomIdIntColorMap(HashMap<String, String> roomIdColorMap){
        HashMap<String, Integer> roomIdIntColorMap = new HashMap<>();
        for (Map.Entry<String, String> entry : roomIdColorMap.entrySet()) {
            try {
                Integer intColor = Color.parseColor(entry.getValue());
                roomIdIntColorMap.put(entry.getKey(), intColor);
            } catch (Exception e) {
                e.printStackTrace();
                roomIdIntColorMap.put(entry.getKey(), 0x00FFFFFF);
            }
        }
        return  roomIdIntColorMap;
    }

    /**
     * Only orientation 5 changes the data, by reversing row order through downMirrored; every
     * other value, and any zero dimension, returns the list unchanged.
     */
    private List<Integer> mapDataTransition(List<Integer> mapData, int width, int height, int orientation){
        if(width == 0 || height == 0 || orientation == 0){
            return mapData;
        }
        switch (orientation) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5: {
                mapData = downMirrored(mapData, width, height);
            }
                break;
            default:
                break;
        }
        return mapData;
    }

    /**
     * Copies rows bottom-up and leaves each row's columns in order. For example, width 2 and
     * height 3 take source indices 4, 5, 2, 3, 0, 1.
     */
    private List<Integer> downMirrored(List<Integer> mapData, int width, int height){
        List<Integer> mirrored = new ArrayList<>();
        for(int i = height - 1; i >= 0; i--){
            for(int j =0; j < width; j++){
                mirrored.add(mapData.get(i * width + j));
            }
        }
        return mirrored;
    }

    /**
     * step is length / pointCount, so pointCount must be non-zero. The string length should also
     * be a multiple of step so the last subSequence stays in range; for example, length 12 with
     * pointCount 4 gives chunks starting at 0, 3, 6 and 9.
     */
    private List<String> getListStr(String origMapData, int pointCount){
        List<String> list = new ArrayList<>();
        int step = origMapData.length() / pointCount;
        for(int i = 0; i < origMapData.length(); i += step){
            String item = origMapData.subSequence(i, i + step).toString();
            list.add(item);
        }
        return list;
    }


}
