package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.LayoutInflater;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.List;

/**
 * The vision (camera-navigated) sweeper map a panel shows: the map drawing (cleaned area, grid,
 * path, robot, start point, dock) with zones, walls and the appoint point over it, all moved and
 * scaled together; the map's cell (0, 0) starts at the view's centre.
 */
public class VisionMapView extends StateBaseMap {

    private com.tuya.reactnativesweeper.view.visionmap.VisionMapView map;
    private ScaleLayout scaleLayout;
    private StickerLayout sweepLayout;
    private StickerLayout forbiddenLayout;
    private VirtualWallLayout wallLayout;
    private AppointView appointView;
    private RoomPropertyView roomPropertyView;
    private boolean centred;
    /** The end of a map animation: the tasks queued while it ran go on. */
    private final MatrixAnimator.AnimationListener animationEnd = new MatrixAnimator.AnimationListener() {
        @Override
        public void onAnimationUpdate(Matrix matrix) {
        }

        @Override
        public void onAnimationEnd() {
            isAnimation.set(false);
            dequeuePendingTask();
        }
    };

    public VisionMapView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_vision_map, this);
        scaleLayout = findViewById(R.id.panel_vision_map_scale_layout);
        map = findViewById(R.id.panel_vision_map);
        sweepLayout = findViewById(R.id.sticker_layout);
        forbiddenLayout = findViewById(R.id.forbidden_layout);
        wallLayout = findViewById(R.id.panel_laser_virtual_wall_layer);
        appointView = findViewById(R.id.panel_laser_appoint_iv);
        roomPropertyView = findViewById(R.id.panel_laser_room_property_view);
        scaleLayout.addChildView(map);
        scaleLayout.addChildView(sweepLayout);
        scaleLayout.addChildView(forbiddenLayout);
        scaleLayout.addChildView(wallLayout);
        scaleLayout.addChildView(appointView);
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().addAppoint(VisionMapView.this, x, y);
            }
        });
        map.setMapInitListener(() -> SweeperMapStateManager.getInstance().drawMapStates(getMapId()));
        map.setCurrentPointListener(point -> {
            sweepLayout.setCurrentPoint(point);
            forbiddenLayout.setCurrentPoint(point);
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centred && w > 0 && h > 0) {
            centred = true;
            Matrix centre = new Matrix();
            centre.setTranslate(w / 2f, h / 2f);
            isAnimation.set(true);
            map.animateMatrix(centre, animationEnd);
        }
    }

    /** Back to the map as it first stood. */
    public void reset() {
        Matrix back = new Matrix();
        map.getOutMatrix().invert(back);
        isAnimation.set(true);
        map.resetOutMatrix(animationEnd);
        sweepLayout.applyMatrix(back);
        forbiddenLayout.applyMatrix(back);
        wallLayout.applyMatrix(back);
        appointView.applyMatrix(back);
    }

    public void setRadius(float radius) {
        map.setRadius(radius);
    }

    public void setMaxScale(float scale) {
        scaleLayout.setMaxScale(scale);
    }

    /** Scales the map to the total scale about the map cell (x, y). */
    public void zoomTo(float scale, PointF cell) {
        PointF pivot = map.mapToView(cell);
        if (pivot != null && map.isInitialized()) {
            scaleLayout.scaleTo(scale, pivot);
        }
    }

    public void setGlobalPoints(List<PointInfo> points) {
        map.setGlobalData(points);
    }

    public void setHistoryPath(Path path) {
        map.setHistoryPath(path);
    }

    public void setHistoryColor(String color) {
        map.setHistoryColor(color);
    }

    public void setHistoryWidth(float width) {
        map.setHistoryWidth(width);
    }

    public void setPathPoints(List<PointInfo> points) {
        map.setPathList(points);
    }

    public void setPathWidth(float width) {
        map.setPathWidth(width);
    }

    public void setMarkerIcon(Bitmap icon) {
        map.setCurrentIcon(icon);
    }

    public void setPileIcon(Bitmap icon) {
        map.setPileIcon(icon);
    }

    public void setPilePosition(PointF position) {
        map.setPilePosition(position);
    }

    public void setInitPosition(PointF position) {
        map.setInitPointPosition(position);
    }

    public void setInitPositionIcon(Bitmap icon) {
        map.setInitPointIcon(icon);
    }

    @Override
    public boolean isInitMap() {
        return map.isInitialized();
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return sweepLayout;
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return forbiddenLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return wallLayout;
    }

    @Override
    public float getMapPreScale() {
        return map.getPreScale();
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        return roomPropertyView;
    }

    @Override
    public AppointView getAppointIv() {
        return appointView;
    }

    /** A vision map has no room splitting. */
    @Override
    public MapSplitView getSplitView() {
        return null;
    }

    @Override
    public PointF calculateXYInMap(PointF pointF) {
        return map.viewToMap(pointF);
    }

    @Override
    public PointF calculateInView(PointF pointF) {
        return map.mapToView(pointF);
    }
}
