/*
 * Holds the virtual wall views for one map, stacked as full-size children, and keeps them in step
 * with the map. Walls come in through addWall or addWalls from existing area data, or through
 * addColoredWall at a default spot. New walls are refused while any existing wall is not HOVERING.
 * Pan, zoom and matrix calls are forwarded to every wall. A listener built per wall removes it on
 * delete and, on selection, makes it the only editable wall and brings it to the front.
 * getPointInfo and getVirtualWallInfo read the current endpoints back out.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tuya.reactnativesweeper.bean.MapAreaData;
import com.tuya.reactnativesweeper.bean.MapTypeAreaBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VirtualWallLayout extends FrameLayout implements MatrixView {

    private static final String TAG = VirtualWallLayout.class.getSimpleName();
    /**
     * Walls in insertion order. Each entry is also a child view, and the two are added and removed
     * together.
     */
    private List<VirtualWallView> walls;
    private String mapId;
    private int viewManagerId = 0;
    /**
     * Number of colored walls placed and not yet deleted. Used only to stagger the default
     * position of the next one.
     */
    private int wallCount = 0;

    public VirtualWallLayout(Context context) {
        this(context, null);
    }

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWalls();
    }

    private void initWalls() {
        walls = new ArrayList<>();

    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸其他地方时,所有线设非编辑态
        for (VirtualWallView wall : walls) {
            wall.setEdit(false, true);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns true when any wall is in a mode other than HOVERING. A wall added without exactly
     * two points is never given endpoints, so it stays in NONE and blocks later additions until it
     * is drawn or removed.
     */
    private boolean hasUnfinishedWall() {
        if (walls.isEmpty()) return false;
        boolean unfinish = false;
        for (VirtualWallView wall : walls) {
            if (wall.getDrawMode() != VirtualWallView.HOVERING) {
                unfinish = true;
            }
        }
        return unfinish;
    }


    @Override
    public void postTranslate(float offsetX, float offsetY) {
        for (VirtualWallView wall : walls) {
            wall.translate(offsetX, offsetY);
        }
    }

    @Override
    public void postScale(float scaleCurrentSize, PointF mScalePoint) {
        for (VirtualWallView wall : walls) {
            wall.scale(scaleCurrentSize, mScalePoint);
        }
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    /**
     * 添加墙，默认设置编辑态为false，即不可编辑编辑态
     *
     * @param scale 当前地图的缩放大小，放到墙那边做
     */
    public void addWall(MapAreaData data, float scale, boolean isEditable) {
        // The same guard as addColoredWallAt, so at most one wall can be in progress at a time.
        if (hasUnfinishedWall()) {
            L.w(TAG, "haveNotFinishWall "+" so do nothing");
            return;
        }

        VirtualWallView wallView = createWallView(scale);
        wallView.setMapId(mapId);
        // With exactly two points the wall is placed, which sets HOVERING, and made non-editable
        // without a redraw. Otherwise it is added with no endpoints.
        if (data.getPoints() != null && data.getPoints().size() == 2) {
            wallView.setStartAndEnd(data.getPoints().get(0), data.getPoints().get(1));
            wallView.setEdit(false, false);
        }
        // Walls created here are the only ones that get MapAreaData from this class.
        wallView.setMapAreaData(data);
        walls.add(wallView);
        addView(wallView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();
    }

    /**
     * 添加墙
     */
    public void addWalls(List<MapAreaData> mapAreaDataList, float scale) {
        if (mapAreaDataList == null || mapAreaDataList.size() == 0) return;

        for (MapAreaData data : mapAreaDataList) {
            // Each call re-checks hasUnfinishedWall, so a data entry that leaves its wall without
            // endpoints makes every later entry in the list be skipped.
            addWall(data, scale, false);
        }
    }

    private void addColoredWallAt(String color, PointF start, PointF end, float scale) {
        if (hasUnfinishedWall()) {
            L.w(TAG, "haveNotFinishWall "+" so do nothing");
            return;
        }
        // The color is checked after the unfinished-wall guard, so an empty color just adds
        // nothing.
        if (TextUtils.isEmpty(color)) return;
        VirtualWallView wallView = createWallView(scale);
        wallView.setMapId(mapId);

        if (start != null && end != null) {
            wallView.setStartAndEnd(start, end);
            // Unlike addWall, a colored wall starts editable, and its points are sent to JS right
            // away.
            wallView.setEdit(true, false);
        }

        wallView.setColor(color);
        walls.add(wallView);
        addView(wallView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();
        wallView.sendMapPoints();

    }


    public void addColoredWall(String color, float scale) {
        int w = getWidth();
        int h = getHeight();
        // Each extra wall is shifted 50 px down and right. For example, with width 900, height 600
        // and wallCount 2, the offset is 100, so the wall runs from (400,400) to (700,400). w / 3
        // is integer division.
        int offset = wallCount > 0 ? 50 * wallCount : 0;
        int sizeBefore = walls.size();
        addColoredWallAt(color, new PointF(w / 3 + offset, h / 2 + offset), new PointF(w / 3 * 2 + offset, h / 2 + offset), scale);
        // The count only grows if the wall was actually added, not refused by a guard or an empty
        // color.
        if (walls.size() > sizeBefore) {
            wallCount++;
        }
    }

    private VirtualWallView createWallView(float scale) {
        final VirtualWallView wallView = new VirtualWallView(getContext());
        // The map's zoom at creation time, so the wall's later scale calls work relative to it.
        wallView.setPreScale(scale);
        wallView.setViewManagerId(viewManagerId);
        wallView.setZoomFactor(SweeperMapStateManager.getInstance().getMapExtras());
        wallView.setOnActionListener(new OnVirtualActionListener() {
            @Override
            public void onDelete() {
                if (wallCount > 0) {
                    wallCount--;
                }
                // The same object is dropped from the list and from the view tree, keeping both in
                // sync.
                walls.remove(wallView);
                removeView(wallView);
                requestLayout();
            }

            @Override
            public void onSelected(VirtualWallView targetView) {
                int targetIndex = walls.indexOf(targetView);
                // The target is made editable and moved to the top of the drawing order. The loop
                // then turns editing off on every other wall, so one wall at most shows handles.
                targetView.setEdit(true, true);
                targetView.bringToFront();
                int len = walls.size();
                for (int i = 0; i < len; i++) {
                    VirtualWallView item = walls.get(i);
                    if (item != null && targetIndex != i) {
                        item.setEdit(false, true);
                    }
                }
            }
        });
        return wallView;
    }

    /**
     * 获取虚拟墙坐标数据
     */
    public List<List<PointF>> getPointInfo() {
        List<List<PointF>> pointInfos = new ArrayList<>();
        for (VirtualWallView wall : walls) {
            pointInfos.add(wall.getStartAndEndPoint());
        }
        return pointInfos;
    }

    /**
     * 生成虚拟墙数据
     */
    public MapTypeAreaBean getVirtualWallInfo() {
        MapTypeAreaBean typeAreaBean = new MapTypeAreaBean();
        typeAreaBean.setType(4);
        List<MapTypeAreaBean.DataBean> dataBeans = new ArrayList<>();
        for (VirtualWallView wall : walls) {
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(wall.getMapAreaData().getId());
            dataBean.setExtend(wall.getMapAreaData().getExtend());

            dataBean.setPoints(wall.getMapAreaData().getPoints());

            dataBeans.add(dataBean);
        }
        typeAreaBean.setData(dataBeans);
        return typeAreaBean;
    }

    public void clearWalls() {
        if (walls.isEmpty()) return;
        walls.clear();
        // Resetting the count puts the next colored wall back at the unshifted position.
        wallCount = 0;
        removeAllViews();
        requestLayout();
    }

    /**
     * 通过矩阵同时作用虚拟墙
     */
    public void applyMatrix(Matrix matrix) {
        for (VirtualWallView wall : walls) {
            wall.animateTransform(matrix);
        }
    }
}
