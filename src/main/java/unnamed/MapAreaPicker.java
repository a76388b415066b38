package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;

import java.util.Map;

/**
 * Finds the room a map colour belongs to.
 */
public final class MapAreaPicker {

    private MapAreaPicker() {
    }

    /** The room (its id and info) drawn in the colour, normal or highlighted; none for -1 or no match. */
    public static Pair<String, RoomColorInfo> findArea(int color, Map<String, RoomColorInfo> rooms) {
        if (color == -1 || rooms == null) {
            return null;
        }
        for (Map.Entry<String, RoomColorInfo> room : rooms.entrySet()) {
            RoomColorInfo info = room.getValue();
            if (info != null && (same(color, info.getNormalColor()) || same(color, info.getHighlightColor()))) {
                return new Pair<>(room.getKey(), info);
            }
        }
        return null;
    }

    private static boolean same(int color, String text) {
        try {
            return !TextUtils.isEmpty(text) && Color.parseColor(text) == color;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
