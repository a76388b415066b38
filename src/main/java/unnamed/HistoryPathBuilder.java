package unnamed;

import android.graphics.Path;

import com.tuya.reactnativesweeper.bean.PointInfo;

import java.util.List;

/**
 * The outline of the cells a vision-map robot has cleaned: one square of side dia per cell,
 * centred on the cell, all filled as one.
 */
public final class HistoryPathBuilder {

    private HistoryPathBuilder() {
    }

    public static Path buildPath(List<PointInfo> cells, float dia) {
        Path path = new Path();
        path.setFillType(Path.FillType.WINDING);
        for (PointInfo cell : cells) {
            float x = cell.getX() * dia;
            float y = cell.getY() * dia;
            path.addRect(x - dia / 2, y - dia / 2, x + dia / 2, y + dia / 2, Path.Direction.CW);
        }
        return path;
    }
}
