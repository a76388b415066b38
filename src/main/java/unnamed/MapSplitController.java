package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Pair;

import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.map.IMapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms picked on a laser map and the line a room is split by. Rooms are told apart by their
 * colour in the map's grid; view points are taken under the matrix the map had then.
 */
public class MapSplitController {

    /** The colours of the picked rooms, in the order they were picked. */
    public static final List<Integer> selectedAreas = new ArrayList<>();

    public PointF splitStart;
    public PointF splitEnd;
    public Matrix splitMatrix;
    public Matrix pathMatrix;

    private final Context context;
    private final IMapSplitView view;
    private final List<PointF> splitPoints = new ArrayList<>();
    private final List<MergeInfoBean> mergeInfos = new ArrayList<>();
    private ISweeperMapUpdateListener mapUpdateListener;
    private Matrix matrix = new Matrix();
    private Bitmap mapBitmap;
    private Bitmap mark;
    private String mapId;

    public MapSplitController(Context context, IMapSplitView view) {
        this.context = context;
        this.view = view;
    }

    public void setMapUpdateListener(ISweeperMapUpdateListener listener) {
        mapUpdateListener = listener;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /** The map as last drawn on the view. */
    public void setMapBitmap(Bitmap bitmap) {
        mapBitmap = bitmap;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix == null ? new Matrix() : new Matrix(matrix);
    }

    private Point pixelOf(PointF viewPoint, Matrix under) {
        Matrix inverse = new Matrix();
        (under == null ? matrix : under).invert(inverse);
        float[] xy = {viewPoint.x, viewPoint.y};
        inverse.mapPoints(xy);
        return new Point((int) Math.floor(xy[0]), (int) Math.floor(xy[1]));
    }

    private static final class Point {
        final int x;
        final int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** The map colour under the view point; -1 off the map or where it is empty. */
    public int getAreaColor(PointF viewPoint) {
        int[][] grid = SweeperMapStateManager.getInstance().getGridMatrix();
        Point p = pixelOf(viewPoint, null);
        if (grid == null || p.y < 0 || p.y >= grid.length || p.x < 0 || p.x >= grid[p.y].length) {
            return -1;
        }
        int color = grid[p.y][p.x];
        return Color.alpha(color) == 0 ? -1 : color;
    }

    /** Picks the room under the point: a split picks just it, a merge adds or drops it. */
    public boolean selectArea(PointF viewPoint, MapSplitEnum type, Matrix baseMatrix) {
        setMatrix(baseMatrix);
        int color = getAreaColor(viewPoint);
        if (color != -1) {
            if (type == MapSplitEnum.SPLIT) {
                selectedAreas.clear();
                selectedAreas.add(color);
            } else {
                toggle(selectedAreas, color);
            }
        }
        rebuild();
        return !selectedAreas.isEmpty();
    }

    /** Adds or drops the room under the point among the rooms to clean; answers how many there are. */
    public int updateSelectedAreas(List<Integer> areas, PointF viewPoint, Matrix baseMatrix) {
        setMatrix(baseMatrix);
        int color = getAreaColor(viewPoint);
        if (color != -1) {
            toggle(areas, color);
        }
        rebuild();
        return areas.size();
    }

    private static void toggle(List<Integer> areas, int color) {
        if (!areas.remove(Integer.valueOf(color))) {
            areas.add(color);
        }
    }

    public boolean hasSelectedArea() {
        return !selectedAreas.isEmpty();
    }

    /** A line across the picked room, through its middle from its left to its right side. */
    public void initSplitLine() {
        int[] box = bounds(selectedAreas.isEmpty() ? -1 : selectedAreas.get(0));
        if (box == null) {
            return;
        }
        float midY = (box[1] + box[3] + 1) / 2f;
        float[] xy = {box[0], midY, box[2] + 1, midY};
        matrix.mapPoints(xy);
        splitStart = new PointF(xy[0], xy[1]);
        splitEnd = new PointF(xy[2], xy[3]);
        splitMatrix = new Matrix(matrix);
    }

    public void updateSplitLine(float startX, float startY, float endX, float endY) {
        splitPoints.clear();
        splitPoints.add(new PointF(startX, startY));
        splitPoints.add(new PointF(endX, endY));
        pathMatrix = new Matrix(matrix);
        view.setSplitPoints(startX, startY, endX, endY);
        view.refresh();
    }

    public List<PointF> getSplitPoints() {
        return splitPoints;
    }

    public void clearSplitPoints() {
        splitPoints.clear();
    }

    /** Redraws the picked rooms for the map's state (5 split and merge, 6 rooms to clean). */
    public void updateState(int state) {
        rebuild();
    }

    public void reset() {
        selectedAreas.clear();
        splitPoints.clear();
        splitStart = null;
        splitEnd = null;
        splitMatrix = null;
        rebuild();
    }

    public List<MergeInfoBean> getMergeInfoList() {
        return mergeInfos;
    }

    /** The picked rooms and, for a split, the line's ends in map coordinates. */
    public MapSplitData getSplitData() {
        MapSplitData data = new MapSplitData();
        data.setType(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        List<String> ids = new ArrayList<>();
        for (MergeInfoBean info : mergeInfos) {
            ids.add(info.getId());
        }
        data.setData(ids);
        PointF start = splitPoints.size() == 2 ? splitPoints.get(0) : splitStart;
        PointF end = splitPoints.size() == 2 ? splitPoints.get(1) : splitEnd;
        Matrix under = splitPoints.size() == 2 ? pathMatrix : splitMatrix;
        if (start != null && end != null && data.getType() == MapSplitEnum.SPLIT.ordinal()) {
            List<PointF> points = new ArrayList<>();
            points.add(SweeperMapStateManager.getInstance().getXYInMap(mapId, MapPointTransformer.getInstance().transform(start, under, matrix)));
            points.add(SweeperMapStateManager.getInstance().getXYInMap(mapId, MapPointTransformer.getInstance().transform(end, under, matrix)));
            data.setPoints(points);
        }
        return data;
    }

    /** {left, top, right, bottom} of the room's pixels; none when it has none. */
    private int[] bounds(int color) {
        int[][] grid = SweeperMapStateManager.getInstance().getGridMatrix();
        if (grid == null || color == -1) {
            return null;
        }
        int[] box = null;
        for (int y = 0; y < grid.length; y++) {
            for (int x = 0; x < grid[y].length; x++) {
                if (grid[y][x] == color) {
                    if (box == null) {
                        box = new int[]{x, y, x, y};
                    }
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }

    private void rebuild() {
        mergeInfos.clear();
        int[][] grid = SweeperMapStateManager.getInstance().getGridMatrix();
        if (grid == null || grid.length == 0) {
            view.refresh();
            return;
        }
        int height = grid.length;
        int width = grid[0].length;
        Bitmap overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int color : selectedAreas) {
            long sumX = 0;
            long sumY = 0;
            int count = 0;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (grid[y][x] == color) {
                        overlay.setPixel(x, y, 0x80FFFFFF);
                        sumX += x;
                        sumY += y;
                        count++;
                    }
                }
            }
            if (count == 0) {
                continue;
            }
            MergeInfoBean info = new MergeInfoBean();
            Pair<String, RoomColorInfo> room = MapAreaPicker.findArea(color, SweeperMapStateManager.getInstance().getRoomColors());
            info.setId(room != null ? room.first : String.format("#%08X", color));
            info.setExtend(room != null ? room.second.getExtend() : null);
            info.setLocation(new PointF(sumX / (float) count + 0.5f, sumY / (float) count + 0.5f));
            info.setMatrix(new Matrix());
            info.setBitmap(mark());
            mergeInfos.add(info);
        }
        if (mapUpdateListener != null) {
            mapUpdateListener.updateMapBitmap(overlay, width, height);
        }
        view.refresh();
    }

    private Bitmap mark() {
        if (mark == null) {
            int size = DensityUtils.dip2px(context, 12);
            mark = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            new Canvas(mark).drawCircle(mark.getWidth() / 2f, mark.getHeight() / 2f, mark.getWidth() / 2f, paint);
        }
        return mark;
    }
}
