/*
 * Acts as the React Native view manager for VisionMapView and turns each JS prop into a call on
 * either the view or the SweeperMapStateManager singleton. Props for the view itself, such as
 * radius, widths, point lists, positions and most icons, go to the view. Edit mode, region, zone
 * and wall colours and points, and the appoint position go to the singleton, keyed by the view's
 * map id. Icon props load through Fresco and fall back to bundled drawables when the string is
 * empty. setHistoryData and setRadius each store their half in per-view weak maps and call
 * buildHistoryPath, so the history path is built once both have arrived, whichever comes first.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.VisionMapView;
import unnamed.HistoryPathBuilder;
import unnamed.AsyncExecutor;
import unnamed.BackgroundCallable;
import unnamed.ResultCallback;
import unnamed.TaskExecutor;
import unnamed.R;

/**
 * Per-view state lives in maps keyed by the view instance rather than in fields.
 */
public class TYRCTVisionMap extends SimpleViewManager<VisionMapView> implements ITYRCTVisionMapSpec<VisionMapView> {

    /**
     * Used by setSweepRegionColor when the prop is null or empty.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    /**
     * Shared default for both the virtual area and the virtual wall colour props.
     */
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";
    private static final String TAG = "TYRCTVisionMapViewManager";

    /**
     * Each view's history points and diameter, as its setHistoryData and setRadius calls supplied
     * them; buildHistoryPath needs both.
     */
    private final Map<VisionMapView, List<PointInfo>> mHistoryDataMap = new WeakHashMap<>();
    /**
     * Pixel diameter, twice the converted radius. WeakHashMap keys let an entry go once its view
     * is no longer referenced elsewhere.
     */
    private final Map<VisionMapView, Float> mDiaMap = new WeakHashMap<>();
    /**
     * Per-view counter that buildHistoryPath bumps on every call; the async result is applied only
     * if its number is still the latest.
     */
    private final Map<VisionMapView, Integer> mBuildSeqMap = new WeakHashMap<>();

    @Override
    public String getName() {
        return "TYRCTVisionMap";
    }

    @ReactProp(name = "width")
    public void setWidth(VisionMapView view, float width) {
        int realWidth = (int) PixelUtil.toPixelFromDIP(width);
        L.d(TAG, "setWidth = " + width +" px=" + realWidth);
    }

    @ReactProp(name = "height")
    public void setHeight(VisionMapView view, float height) {
        int realHeight = (int) PixelUtil.toPixelFromDIP(height);
        L.d(TAG, "setHeight = " + height +" px=" + realHeight);
    }

    /**
     * 设置机身半径
     */
    @ReactProp(name = "radius")
    public void setRadius(VisionMapView mapView, float radius) {
        // Worked example: radius 10 dp at density 2 gives realRadius 20 px, so the diameter is 40 px.
        float realRadius = PixelUtil.toPixelFromDIP(radius);
        // Must be stored before buildHistoryPath runs, because the build reads the diameter from
        // this map, not from the view.
        mDiaMap.put(mapView, realRadius * 2f);
        mapView.setRadius(realRadius);
        // Rebuilds because history data may have arrived earlier; that build returned no path
        // while no diameter was stored.
        buildHistoryPath(mapView);
        L.i(TAG, "setRadius is called =" + radius + " px=" + realRadius);
    }

    /**
     * 设置地图最大放大比例，仅大于1时生效
     */
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(VisionMapView mapView, float scale) {
        // A value of 1 or less is ignored, so the view keeps whatever maximum it had.
        if (scale > 1) {
            mapView.setMaxScale(scale);
        }
    }

    /**
     * 设置地图缩放
     */
    @ReactProp(name = "scale")
    public void setScale(VisionMapView mapView, ReadableMap data) {
        if (data == null) {
            return;
        }
        // All three keys are required; a map missing any of them leaves the zoom unchanged.
        if (data.hasKey("scale") && data.hasKey("x") && data.hasKey("y")) {
            double scale = data.getDouble("scale");
            int x = data.getInt("x");
            int y = data.getInt("y");
            L.d(TAG, "setScale:" + scale + " point:" + new PointF(x, y));
            mapView.zoomTo((float) scale, new PointF(x, y));
        }
    }

    /**
     * 历史点数据,[{x: 1, y: 1, color:#4asdas}]
     */
    @ReactProp(name = "historyData")
    public void setHistoryData(VisionMapView mapView, ReadableArray data) {
        // A null array leaves the stored history and the drawn path as they were.
        if (data == null) {
            return;
        }
        L.i(TAG, "setHistoryData is called =" + data.size() + "   data:" + data);

        List<PointInfo> pointInfos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Unlike setGlobalData, entries are not checked for the x, y and color keys before
            // being read.
            ReadableMap pointMap = data.getMap(i);
            pointInfos.add(new PointInfo(pointMap.getInt("x"), pointMap.getInt("y"), pointMap.getString("color")));
        }
        // Replaces the whole list for this view; buildHistoryPath picks up the new list and any
        // stored diameter.
        mHistoryDataMap.put(mapView, pointInfos);
        buildHistoryPath(mapView);
    }


    @ReactProp(name = "globalData")
    public void setGlobalData(VisionMapView mapView, ReadableArray data) {
        if (data == null) {
            return;
        }
        L.i(TAG, "setGlobalData is called =" + data.size());

        List<PointInfo> pointInfos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ReadableMap pointMap = data.getMap(i);
            // Entries lacking any of the three keys are skipped, so the list can be shorter than
            // the array.
            if (pointMap.hasKey("x") && pointMap.hasKey("y") && pointMap.hasKey("color")) {
                // Coordinates are read as ints and then widened to float.
                float x = pointMap.getInt("x");
                float y = pointMap.getInt("y");
                String color = pointMap.getString("color");
                pointInfos.add(new PointInfo(x, y, color));
            }
        }
        mapView.setGlobalPoints(pointInfos);
    }

    @ReactProp(name = "pathData")
    public void setPathData(VisionMapView mapView, ReadableArray data) {
        if (data == null) {
            return;
        }
        // The array's string form is parsed as JSON into PointInfo objects instead of being walked
        // entry by entry.
        List<PointInfo> pathList = JSON.parseArray(data.toString(), PointInfo.class);
        // A null parse result becomes an empty list, so setPathPoints always receives a list.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        L.d(TAG, "setPathList size=" + pathList.size() + " data:" + data.toString());
        mapView.setPathPoints(pathList);
    }

    /**
     * 设置历史轨迹宽度,单位是dp
     */
    @ReactProp(name = "historyWidth")
    public void setHistoryWidth(VisionMapView mapView, float width) {
        L.d(TAG, "historyWidth :" + width);
        float pathWidth = PixelUtil.toPixelFromDIP(width);
        mapView.setHistoryWidth(pathWidth);
    }

    /**
     * 全局diamond size
     */
    @ReactProp(name = "globalWidth")
    public void setGlobalWidth(VisionMapView mapView, float width) {
        if (!SweeperMapStateManager.getInstance().isCurrentMapView(mapView)) { // 防止非当前正在显示的地图进行渲染
            return;
        }
        // The width goes into the singleton's scale with no map id, not onto this view.
        SweeperMapStateManager.getInstance().setScale(width);
    }

    /**
     * 设置路径宽度,单位是dp
     */
    @ReactProp(name = "pathWidth")
    public void setPathWidth(VisionMapView mapView, float pathWidth) {
        // Converted from dp to pixels before reaching the view, as with historyWidth.
        float realPath = PixelUtil.toPixelFromDIP(pathWidth);
        mapView.setPathWidth(realPath);
        L.d(TAG, "pathWidth :" + pathWidth + "  realPath:" + realPath);
    }

    /**
     * 设置位置 icon
     */
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(final VisionMapView mapView, String markerIcon) {
        // The string is parsed as an image URI; null or empty selects the bundled default marker.
        if (!TextUtils.isEmpty(markerIcon)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(markerIcon))
                    .setRotationOptions(RotationOptions.autoRotate()).build();
            // The manager itself is passed as the caller context for the fetch.
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            // The subscriber runs on whichever thread delivers the result, because of
            // CallerThreadExecutor.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    // Non-final results are skipped; only the finished bitmap is applied, and only
                    // then is the data source closed.
                    if (dataSource.isFinished() && bitmap != null) {
                        Bitmap icon = Bitmap.createBitmap(bitmap);
                        mapView.setMarkerIcon(icon);
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // On failure the data source is closed and the view keeps its previous marker;
                    // no default is set here.
                    if (dataSource != null) dataSource.close();
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            mapView.setMarkerIcon(BitmapFactory.decodeResource(mapView.getResources(), R.drawable.panel_current));
        }
    }

    /**
     * 当前位置，不做处理
     */
    @ReactProp(name = "currentPos")
    public void setCurrentPos(VisionMapView mapView, ReadableMap currentPos) {

    }

    /**
     * 局部数据，不做处理
     */
    @ReactProp(name = "localData")
    public void setLocalData(VisionMapView mapView, ReadableArray data) {

    }

    /**
     * 初始位置
     */
    @ReactProp(name = "initialPos")
    public void setInitialPos(VisionMapView mapView, ReadableMap initialPos) {
        // A null map leaves the start position unchanged.
        if (initialPos == null) {
            return;
        }
        if (initialPos.hasKey("x") && initialPos.hasKey("y")) {
            // Keys present with null values leave the position unchanged. Absent keys instead
            // clear it through the else branch.
            if (initialPos.getDynamic("x").isNull() || initialPos.getDynamic("y").isNull()) {
                L.e(TAG, "setStartPos  x  y is null ");
                return;
            }
            double x = initialPos.getDouble("x");
            double y = initialPos.getDouble("y");
            mapView.setInitPosition(new PointF((float) x, (float) y));
        } else {
            L.w(TAG, "setStartPos  Point empty  so do clear");
            // Passing null tells the view to drop the start position.
            mapView.setInitPosition(null);
        }
    }

    /**
     * 初始点图标
     */
    @ReactProp(name = "initialIcon")
    public void setInitialIcon(final VisionMapView mapView, String initialIcon) {
        // Loads like setMarkerIcon; an empty string uses the bundled start icon, and a failed load
        // keeps the previous icon.
        if (!TextUtils.isEmpty(initialIcon)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(initialIcon))
                    .setRotationOptions(RotationOptions.autoRotate()).build();
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (dataSource.isFinished() && bitmap != null) {
                        Bitmap icon = Bitmap.createBitmap(bitmap);
                        mapView.setInitPositionIcon(icon);
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) dataSource.close();
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            mapView.setInitPositionIcon(BitmapFactory.decodeResource(mapView.getResources(), R.drawable.panel_init_icon));
        }
    }

    /**
     * 充电桩在地图上位置
     */
    @ReactProp(name = "pilePosition")
    public void setPilePosition(VisionMapView mapView, ReadableMap piles) {
        // Same three cases as setInitialPos: null map does nothing, null coordinates log and
        // return, missing keys clear the pile.
        if (piles == null) {
            return;
        }
        if (piles.hasKey("x") && piles.hasKey("y")) {
            if (piles.getDynamic("x").isNull() || piles.getDynamic("y").isNull()) {
                L.e(TAG, "setPilePos  x  y is null ");
                return;
            }
            double x = piles.getDouble("x");
            double y = piles.getDouble("y");
            mapView.setPilePosition(new PointF((float) x, (float) y));
        } else {
            L.w(TAG, "setPilePos  Point empty  so do clear");
            mapView.setPilePosition(null);
        }
    }

    /**
     * 充电桩icon
     */
    @ReactProp(name = "pileIcon")
    public void setPileIcon(final VisionMapView mapView, String pileIcon) {
        // Loads like setMarkerIcon; an empty string uses the bundled pile icon, and a failed load
        // keeps the previous one.
        if (!TextUtils.isEmpty(pileIcon)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pileIcon))
                    .setRotationOptions(RotationOptions.autoRotate()).build();
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (dataSource.isFinished() && bitmap != null) {
                        Bitmap icon = Bitmap.createBitmap(bitmap);
                        mapView.setPileIcon(icon);
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) dataSource.close();
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            mapView.setPileIcon(BitmapFactory.decodeResource(mapView.getResources(), R.drawable.panel_pile));
        }
    }

    /**
     * 编辑器修改模式
     */
    @ReactProp(name = "edit")
    public void setEdit(VisionMapView mapView, boolean isEdit) {
        // Edit mode is stored in the singleton under the view's map id, not on the view.
        SweeperMapStateManager.getInstance().setEditMode(mapView.getMapId(), isEdit);
    }

    /**
     * 指定位置 clean icon
     */
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(final VisionMapView mapView, String appointIcon) {
        // The icon goes to the singleton, whose setter takes no map id, rather than to this view.
        if (!TextUtils.isEmpty(appointIcon)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(appointIcon))
                    .setRotationOptions(RotationOptions.autoRotate()).build();
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (dataSource.isFinished() && bitmap != null) {
                        Bitmap icon = Bitmap.createBitmap(bitmap);
                        SweeperMapStateManager.getInstance().setAppointIcon(icon);
                        dataSource.close();
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    // Unlike the other icon props, a failed load also falls back to the bundled
                    // appoint drawable.
                    SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(mapView.getResources(), R.drawable.panel_appoint));
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            SweeperMapStateManager.getInstance().setAppointIcon(BitmapFactory.decodeResource(mapView.getResources(), R.drawable.panel_appoint));
        }
    }

    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(VisionMapView mapView, String color) {
        if (TextUtils.isEmpty(color)) {
            // The colour string is passed to the setter as given; only null or empty is replaced
            // with the default.
            SweeperMapStateManager.getInstance().setSweepRegionId(mapView.getMapId(), DEFAULT_SWEEP_COLOR);
        } else {
            L.i(TAG, "setSweepRegionColor is called color=" + color);
            SweeperMapStateManager.getInstance().setSweepRegionId(mapView.getMapId(), color);
        }
    }


    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(VisionMapView mapView, String color) {
        if (TextUtils.isEmpty(color)) {
            // Virtual areas and virtual walls share the same default colour.
            SweeperMapStateManager.getInstance().setForbiddenZoneId(mapView.getMapId(), DEFAULT_VIRTUAL_COLOR);
        } else {
            L.i(TAG, "setVirtualAreaColor is called color=" + color);
            SweeperMapStateManager.getInstance().setForbiddenZoneId(mapView.getMapId(), color);
        }
    }


    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(VisionMapView mapView, String color) {
        if (TextUtils.isEmpty(color)) {
            // Same default as virtual areas when the prop is null or empty.
            SweeperMapStateManager.getInstance().setVirtualWallId(mapView.getMapId(), DEFAULT_VIRTUAL_COLOR);
          } else {
            L.i(TAG, "virtualWallColor is called color=" + color);
            SweeperMapStateManager.getInstance().setVirtualWallId(mapView.getMapId(), color);
        }
    }


    @ReactProp(name = "appointData")
    public void setAppointData(VisionMapView mapView, ReadableArray data) {
        if (data == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + data.size());
        // Holds the last valid point; null if the array is empty or no entry has both keys.
        PointF startPos = null;
        for (int i = 0; i < data.size(); i++) {
            ReadableMap pointMap = data.getMap(i);
            if (pointMap.hasKey("x") && pointMap.hasKey("y")) {
                double x = pointMap.getDouble("x");
                double y = pointMap.getDouble("y");
                // Each valid entry overwrites the previous one, so only the last counts. For
                // example, [{x:1,y:2},{x:5,y:6}] sends (5,6) to drawAppoint.
                startPos = new PointF((float) x, (float) y);
            }
        }
        // Runs even when startPos is null, so an empty array still reaches drawAppoint.
        SweeperMapStateManager.getInstance().drawAppoint(mapView.getMapId(), startPos);
    }

    /**
     * 指定清扫
     * [[{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}], [{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}] ...]
     */
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(VisionMapView mapView, ReadableArray zones) {
        if (zones == null) {
            return;
        }
        // Each inner array becomes one polygon's point list, as described at getPointListByArray.
        List<List<PointF>> dataList = getPointListByArray(zones);
        SweeperMapStateManager.getInstance().setSweepRegionPoints(mapView.getMapId(), dataList);
        L.i(TAG, "setSweepRegionData is called data size=" + zones.size() + " data:" + zones.toString());
    }

    /**
     * 禁区
     *  [[{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}], [{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}] ...]
     */
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(VisionMapView mapView, ReadableArray wallPointList) {
        if (wallPointList == null) {
            return;
        }
        List<List<PointF>> dataList = getPointListByArray(wallPointList);
        SweeperMapStateManager.getInstance().setForbiddenZonePoints(mapView.getMapId(), dataList);
        L.i(TAG, "setVirtualAreaData is called data size=" + wallPointList.size() + "  data:" + wallPointList.toString());
    }

    /**
     * 虚拟墙
     *  [[{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}], [{x: 1, y: 1},{x: 1, y: 1},{x: 1, y: 1}] ...]
     */
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(VisionMapView mapView, ReadableArray wallPointList) {
        // The current-view check runs before the null check, so a non-current view ignores every
        // value, including null.
        if (!SweeperMapStateManager.getInstance().isCurrentMapView(mapView)) { // 防止非当前正在显示的地图进行渲染
            return ;
        }
        if (wallPointList == null) {
            return;
        }
        List<List<PointF>> dataList = getPointListByArray(wallPointList);
        SweeperMapStateManager.getInstance().setVirtualWallPoints(mapView.getMapId(), dataList);
        L.i(TAG, "setVirtualWallData is called data size=" + wallPointList.size() + " data:" + wallPointList.toString());
    }

    @Override
    protected VisionMapView createViewInstance(ThemedReactContext reactContext) {
        // Each view is created bare; its state arrives later through the prop setters above.
        return new VisionMapView(reactContext);
    }

    /**
     * Converts an array of arrays of {x, y} maps into nested PointF lists. Points missing a key
     * are dropped, but every inner array still yields a list, possibly empty. For example,
     * [[{x:1,y:1},{y:2}],[]] gives [[(1,1)],[]], so the outer size always matches the input.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray zones) {
        List<List<PointF>> dataList = new ArrayList<>();
        for (int i = 0; i < zones.size(); i++) {
            ReadableArray zone = zones.getArray(i);
            List<PointF> zonePoint = new ArrayList<>();
            for (int j = 0; j < zone.size(); j++) {
                ReadableMap pointMap = zone.getMap(j);
                if (pointMap.hasKey("x") && pointMap.hasKey("y")) {
                    double x = pointMap.getDouble("x");
                    double y = pointMap.getDouble("y");
                    zonePoint.add(new PointF((float) x, (float) y));
                }
            }
            dataList.add(zonePoint);
        }
        return dataList;
    }

    /**
     * 构建历史轨迹
     */
    private void buildHistoryPath(final VisionMapView mapView) {
        final List<PointInfo> historyDataList = mHistoryDataMap.get(mapView);
        Float diaValue = mDiaMap.get(mapView);
        // No stored diameter counts as 0, which makes the background task return null.
        final float dia = diaValue == null ? 0f : diaValue;
        Integer lastSeq = mBuildSeqMap.get(mapView);
        // First call gives 1, the next 2, and so on. If build 1 finishes after build 2 starts, its
        // result is discarded.
        final int seq = lastSeq == null ? 1 : lastSeq + 1;
        mBuildSeqMap.put(mapView, seq);
        // The path is built on an io thread, and the result is delivered on the main thread, where
        // the view is updated.
        AsyncExecutor.create(new BackgroundCallable<Path>() {

            @Override
            public Path call() {
                // Nothing is built until both history data and a positive diameter exist for this
                // view.
                if (historyDataList == null || dia <= 0) {
                    return null;
                }
                long startTime = System.currentTimeMillis();
                Path polygonPath = HistoryPathBuilder.buildPath(historyDataList, dia);
                L.i(TAG, "History ParsePath END size=" + historyDataList.size() + " time=" + (System.currentTimeMillis() - startTime));
                return polygonPath;
            }
        }).subscribeOn(TaskExecutor.io())
                .observeOn(TaskExecutor.mainThread())
                .subscribe(new ResultCallback<Path>() {
                    @Override
                    public void onResult(Path path) {
                        // A result is dropped when a newer build for this view has started
                        // while the path was being built.
                        Integer currentSeq = mBuildSeqMap.get(mapView);
                        // A null path also returns early. So a zero radius or missing data leaves
                        // the previously drawn path in place rather than clearing it.
                        if (currentSeq == null || currentSeq != seq
                                || historyDataList == null || dia <= 0 || path == null) {
                            return;
                        }
                        // The history colour comes from the last point only. An empty list keeps
                        // the previous colour while its path is still applied.
                        if (historyDataList.size() > 0) {
                            mapView.setHistoryColor(historyDataList.get(historyDataList.size() - 1).getColor());
                        }
                        mapView.setHistoryPath(path);
                    }
                });


    }

}
