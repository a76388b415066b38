/*
 * A React Native laser-map view that stacks overlay layers (map bitmap, robot and pile marker,
 * path, sweep-region and forbidden-area stickers, virtual walls, an appoint marker, a split view
 * and a room-property view) and forwards drawing calls from the view manager to them. initView
 * inflates the layout, sets each layer's elevation, hands seven layers to a zoomable ScaleLayout,
 * wires listeners and passes the inherited mapId to the layers. Coordinate conversion and the
 * map-ready check are delegated to laserMapView, which the shared SweeperMapStateManager singleton
 * relies on when it redraws states after each map init or refresh. Attaching registers this view
 * as a state listener and sends an onMapId event to JavaScript; detaching unregisters it.
 */
package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MapPointsConverter;
import unnamed.R;

public class TYRCTLaserView extends StateBaseMap implements SweeperMapStateManager.SweeperStateListener, ISweeperMapSplitView {

    private static final String TAG = "TYRCTLaserView";
    private AppointView appointIv;

    /**
     * Last point passed to drawAppoint, recorded even when the map is not initialised and nothing
     * is drawn.
     */
    protected PointF mAppoint;
    /**
     * Holds the lasermapConfig last given to drawMap.
     */
    protected PointF originPointF;
    protected List<List<PointF>> mSweepRegionList;

    protected List<List<PointF>> mVirtualWallList;

    protected List<List<PointF>> mVirtualAreaList;

    protected Context mContext;

    private StickerLayout stickerLayout;

    private StickerLayout forbiddenLayout;

    private RoomPropertyView roomPropertyView;

    private VirtualWallLayout virtualWallLayout;

    private ScaleLayout scaleLayout;

    private LaserMapView laserMapView;

    private LaserLayerView pathView;

    private LaserLayerView pileView;

    private MapSplitView splitView;

    public TYRCTLaserView(Context context){
        this(context, null);

    }

    public TYRCTLaserView(Context context, AttributeSet attr) {
        this(context, attr, 0);

    }

    public TYRCTLaserView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        mContext = context;
    }

    @Override
    public void initView() {
        // Passing this as root attaches the inflated layers as children of this view, so the
        // lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_laser_map,this);

        scaleLayout = view.findViewById(R.id.panel_laser_map_scale_layout);

        roomPropertyView = view.findViewById(R.id.panel_laser_room_property_view);
        stickerLayout = view.findViewById(R.id.sticker_layout);
        virtualWallLayout=view.findViewById(R.id.panel_laser_virtual_wall_layer);
        appointIv =view.findViewById(R.id.panel_laser_appoint_iv);
        laserMapView=view.findViewById(R.id.panel_laser_virtual_map_layer);
        forbiddenLayout=view.findViewById(R.id.forbidden_layout);

        pathView=view.findViewById(R.id.panel_laser_virtual_path_layer);
        pileView=view.findViewById(R.id.panel_laser_virtual_pile_layer);
        splitView =view.findViewById(R.id.spit_map);

        // setTranslationZ exists only from API 21. From bottom: map and split view 1, sweep
        // stickers 2, path 3, pile 4, forbidden areas, walls and appoint 6, room properties 8.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            laserMapView.setTranslationZ(1);
            forbiddenLayout.setTranslationZ(6);
            virtualWallLayout.setTranslationZ(6);
            appointIv.setTranslationZ(6);

            pathView.setTranslationZ(3);
            pileView.setTranslationZ(4);
            splitView.setTranslationZ(1);
            stickerLayout.setTranslationZ(2);
            roomPropertyView.setTranslationZ(8);

        }
        // pathView and roomPropertyView are not passed to the scale layout here.
        scaleLayout.addChildView(laserMapView);
        scaleLayout.addChildView(pileView);
        scaleLayout.addChildView(stickerLayout);
        scaleLayout.addChildView(virtualWallLayout);
        scaleLayout.addChildView(forbiddenLayout);
        scaleLayout.addChildView(appointIv);
        scaleLayout.addChildView(splitView);

        // Must run after the lookups above, because every listener dereferences these layer
        // fields.
        setListener();
        SweeperMapStateManager.getInstance().addStateListener(this);
        SweeperMapStateManager.getInstance().addSplitView(splitView);
        // Each layer is given this view's mapId so it can tell its own map apart in the shared
        // manager.
        laserMapView.setMapId(mapId);
        pileView.setMapId(mapId);
        pathView.setMapId(mapId);
        splitView.setMapId(mapId);
        roomPropertyView.setMapId(mapId);
        splitView.setParentView(scaleLayout);
        // Lets roomPropertyView react to rooms selected in the split view.
        splitView.addSelectCleanListener(roomPropertyView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().addStateListener(this);
        // Sends the mapId each time the view is attached, so JavaScript learns which map this
        // native view shows.
        sendMapIdToRN(mContext);
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        return roomPropertyView;
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return stickerLayout;
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return forbiddenLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    @Override
    public MapSplitView getSplitView() {
        return splitView;
    }

    @Override
    public float getMapPreScale() {
        return laserMapView.getPreScale();
    }

    /**
     * These conversions all delegate to laserMapView, whose transform is the reference every
     * overlay uses to go between map and view coordinates.
     */
    @Override
    public PointF calculateInView(PointF pointF) {
        return laserMapView.calculateInView(pointF);
    }

    @Override
    public PointF calculateXYInMap(PointF pointF) {
        return laserMapView.calculateXYInMap(pointF);
    }

    @Override
    public PointF calculateXYInMapWithoutOrigin(PointF pointF) {
        return laserMapView.calculateXYInMapWithoutOrigin(pointF);
    }

    @Override
    public PointF calculateInViewWithoutOrigin(PointF pointF) {
        return laserMapView.calculateInViewWithoutOrigin(pointF);
    }

    @Override
    public boolean isInitMap() {
        return laserMapView.isInit();
    }

    @Override
    public MapSplitData getMapPointsData(String mapId) {
        return null;
    }

    /**
     * Builds a one-entry map {"mapId": mapId}, converts it and emits "onMapId" addressed by this
     * view's React tag from getId(). With any other context type nothing is sent.
     */
    private void sendMapIdToRN(Context mContext) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (mContext instanceof ThemedReactContext) {
            params.put("mapId", mapId);
            WritableMap event = MapPointsConverter.toWritableMap(params);
            ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(
                    getId(),
                    "onMapId",
                    event);
            L.d(TAG, "send mapid:" + mapId + " viewid:" + getId());
        }
    }

    private void setListener(){

        // A double tap animates the map back to its untransformed state; a single tap asks the
        // manager to add an appoint at the tapped x and y.
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().addAppoint(TYRCTLaserView.this, x, y);
            }
        });

        laserMapView.registerOnDrawMapListener(new LaserMapView.OnDrawMapListener() {
            @Override
            public void onDrawFinished(View view) {
                // A snapshot of the rendered map is shared with the split and room-property views,
                // which use it as their map image.
                Bitmap bitmap = loadBitmapFromViewBySystem(view);
                if(bitmap == null){
                    L.d(TAG, "bitmap is null");
                    return;
                }
                splitView.setMapBitmap(bitmap);
                roomPropertyView.setMapBitmap(bitmap);
            }
        });

        laserMapView.registerOnOriginalBitmapUpdateListener(new LaserMapView.OnOriginalBitmapUpdateListener() {
            @Override
            public void onBitmapReach(Bitmap bitmap) {
                roomPropertyView.setMapOriginalBitmap(bitmap);
            }
        });

        // Both map init and refresh redraw the stored states for this mapId, so overlays are
        // rebuilt against the current map transform.
        laserMapView.setListener(new LaserMapListener() {
            @Override
            public void onMapInit() {
                SweeperMapStateManager.getInstance().drawMapStates(mapId);
            }

            @Override
            public void onMapRefresh() {
                SweeperMapStateManager.getInstance().drawMapStates(mapId);
            }
        });

        // The robot position reported by pileView is pushed into both sticker layouts; each is
        // null-checked before use.
        pileView.setCurrentPointListener(new CurrentPointListener() {
            @Override
            public void onCurrentPointChanged(PointF currentPoint) {
                StickerLayout forbiddenLayout = getForbiddenLayout();
                StickerLayout stickerLayout = getSweepRegionLayout();
                if (forbiddenLayout != null) {
                    forbiddenLayout.setCurrentPoint(currentPoint);
                }
                if (stickerLayout != null) {
                    stickerLayout.setCurrentPoint(currentPoint);
                }
            }
        });

        // These four layers receive map state changes from laserMapView, keeping them in step with
        // its transform.
        laserMapView.registerMapStateListener(pileView);
        laserMapView.registerMapStateListener(pathView);
        laserMapView.registerMapStateListener(splitView);
        laserMapView.registerMapStateListener(roomPropertyView);

    }

    /**
     * 利用View的Canvas进行绘制,这种方法不需要开启线程,不需要横纵坐标,省事省心.
     *
     * @param v 要截屏的View
     * @return 绘制得到的Bitmap
     */
    public Bitmap loadBitmapFromViewBySystem(View v) {
        // The bitmap is full view size at 4 bytes per pixel, so a 1000x800 view takes 3,200,000
        // bytes. A view not yet laid out has width or height 0, for which Bitmap.createBitmap
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * reset the map
     * should invert the original map sticker matrix
     */
    public void reset() {
        L.d("LaserMapView", " animation is called ----");
        // isAnimation stays true until the map animation ends; onAnimationEnd clears it and calls
        // dequeuePendingTask.
        isAnimation.set(true);
        Matrix original = new Matrix();
        Matrix current =  laserMapView.getCurrentImageMatrix();
        // The inverse is taken before laserMapView.reset starts, so it undoes the current zoom and
        // pan. A current scale 2 with translation (100, 50) inverts to scale 0.5 with translation
        // (-50, -25). If the matrix cannot be inverted, invert returns false and original stays
        // the identity.
        current.invert(original);
        laserMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                L.d("LaserMapView", " animation is end ----");
                isAnimation.set(false);
                dequeuePendingTask();
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
            }
        });
        // The overlays jump by the inverse matrix, while the split view animates it.
        stickerLayout.applyMatrix(original);
        forbiddenLayout.applyMatrix(original);
        virtualWallLayout.applyMatrix(original);
        appointIv.applyMatrix(original);
        splitView.animateMatrix(original);
    }

    public void drawMap(Bitmap bitmap, int originx, int originy,
                        PointF lasermapConfig) {
        originPointF = lasermapConfig;
        // originx and originy go straight to laserMapView, which draws the bitmap and owns the
        // resulting transform.
        laserMapView.drawMap(bitmap, originx, originy, lasermapConfig);
    }

    public void setPathWidth(float width) {
        pathView.setPathWidth(width);
    }

    public void setPathColor(String color) {
        pathView.setPathColor(color);
    }

    /**
     * Path drawing, plain or with per-point types, is handed to pathView.
     */
    public void drawPath(List<LaserPoint> list) {
        pathView.setPathList(list);
    }

    public void drawPathWithType(List<LaserPoint> list, HashMap map) {
        pathView.setPathWithType(list, map);
    }

    public void drawCurrentPoint(PointF pointF) {
        pileView.setCurrentPoint(pointF);
    }

    /**
     * HashMap overload of drawCurrentPoint; pileView reads the position from the map.
     */
    public void drawCurrentPointWithMap(HashMap hashMap) {
        pileView.setCurrentPoint(hashMap);
    }

    public void setPlanPathWidth(float width) {
        pathView.setPlanPathWidth(width);
    }

    public void setPlanPathColor(String color) {
        pathView.setPlanPathColor(color);
    }
    public void drawPlanPath(List<PointF> list) {
        pathView.setPlanPathList(list);
    }

    public void setViewSize(float targetWidth, float targetHeight) {

    }

    public void setMarkerIcon(Bitmap iconResource) {
        // The marker and pile icons and the pile position all live in pileView, the layer that
        // draws the robot.
        pileView.setCurrentPointIcon(iconResource);
    }

    public void setPileIcon(Bitmap icon) {
        pileView.setPileIcon(icon);
    }

    public void setPilePosition(HashMap<String, Object> pilePosition) {
        pileView.setPilePosition(pilePosition);
    }

    public void setMaxScale(float scale) {
        // Caps how far the scale layout lets the user zoom in.
        scaleLayout.setMaxScale(scale);
    }


    @Override
    public void onDetachedFromWindow() {
        // Left before super, whose removeMap may release the manager with the last map.
        SweeperMapStateManager.getInstance().removeStateListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void drawAppoint(PointF pointF) {
        // The point is stored first, then drawn only once the map is ready, since drawing it needs
        // the map-to-view conversion.
        mAppoint = pointF;
        if(isInitMap()){
            super.drawAppoint(pointF);
        }
    }

    public void setViewManagerId(int viewManagerId) {
        // The React view manager id goes to the four editable layers.
        forbiddenLayout.setViewManagerId(viewManagerId);
        stickerLayout.setViewManagerId(viewManagerId);
        virtualWallLayout.setViewManagerId(viewManagerId);
        splitView.setViewManagerId(viewManagerId);

    }

    @Override
    public void onStateChanged(String viewId, final int state) {
        L.d(TAG, "onStateChanged:" + state);
        // Only the view the manager marks as current reacts to state changes.
        if (!SweeperMapStateManager.getInstance().isCurrentMapView(this)) {
            return;
        }
        boolean isEditMode = SweeperMapStateManager.getInstance().isEditMode(getMapId());
        // State 2 in edit mode lifts the sweep stickers from 2 to 5, above path (3) and pile (4)
        // but below walls and forbidden areas (6); any other case puts them back at 2.
        if(state == 2 && isEditMode){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stickerLayout.setTranslationZ(5);
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                stickerLayout.setTranslationZ(2);
            }
        }
    }

    public void setScale(double scale){
        // The scale arrives as a double and is narrowed to float for the scale layout.
        scaleLayout.setInitScale((float) scale);
    }

    @Override
    public void updateSplitType(final String splitMapId, final int splitType) {
        // post queues the change on the view's UI message queue, so the visibility change runs on
        // the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                // Only a change for this view's own map applies: SPLIT or MERGE hide the path
                // layer, and any other split type shows it again.
                if(mapId.equals(splitMapId)){
                    if (MapSplitEnum.to(splitType) == MapSplitEnum.SPLIT || MapSplitEnum.to(splitType) == MapSplitEnum.MERGE){
                        pathView.setVisibility(View.GONE);
                    }else{
                        pathView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
