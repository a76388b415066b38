package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the room labels of a laser map show: for each room with properties, its centre in the map
 * picture (where its colour is), its order and properties, and the icons they name.
 */
public class RoomDrawHelper {

    public static class IconCache {
        public final HashMap<String, Bitmap> bitmaps = new HashMap<>();
    }

    public final IconCache iconCache = new IconCache();
    private final Context context;
    private final View view;
    private final List<RoomPropertyInfo> propertyInfos = new ArrayList<>();
    private Bitmap mapBitmap;
    private Bitmap originalBitmap;
    private Object preparedFor;
    private String mapId;

    public RoomDrawHelper(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /** The map as last drawn on the view. */
    public void setMapBitmap(Bitmap bitmap) {
        mapBitmap = bitmap;
    }

    /** The map picture, one pixel a map unit. */
    public void setMapOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        preparedFor = null;
        view.postInvalidate();
    }

    public boolean isReady() {
        return originalBitmap != null;
    }

    public HashMap<String, RoomColorInfo> getRoomColors() {
        return SweeperMapStateManager.getInstance().getRoomColors();
    }

    /** The room's label: while unlabelled rooms stay as they are, it is no longer shown as picked. */
    public void removeSelection(String roomId) {
        HashMap<String, RoomColorInfo> rooms = getRoomColors();
        if (rooms != null && rooms.get(roomId) != null) {
            rooms.get(roomId).setDefaultSelected(false);
            view.postInvalidate();
        }
    }

    public List<RoomPropertyInfo> getPropertyInfos() {
        prepare();
        return propertyInfos;
    }

    /** Finds each labelled room's centre in the map picture and loads the icons its properties name. */
    public void prepare() {
        HashMap<String, RoomColorInfo> rooms = getRoomColors();
        if (originalBitmap == null || rooms == null || key(rooms).equals(preparedFor)) {
            return;
        }
        preparedFor = key(rooms);
        propertyInfos.clear();
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int[] pixels = new int[width * height];
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (Map.Entry<String, RoomColorInfo> room : rooms.entrySet()) {
            RoomColorInfo info = room.getValue();
            if (info == null || info.getRoomProperty() == null || info.getRoomProperty().isEmpty()) {
                continue;
            }
            int normal = parse(info.getNormalColor());
            int highlight = parse(info.getHighlightColor());
            boolean hasNormal = isColor(info.getNormalColor());
            boolean hasHighlight = isColor(info.getHighlightColor());
            long sumX = 0;
            long sumY = 0;
            int count = 0;
            for (int i = 0; i < pixels.length; i++) {
                if ((hasNormal && pixels[i] == normal) || (hasHighlight && pixels[i] == highlight)) {
                    sumX += i % width;
                    sumY += i / width;
                    count++;
                }
            }
            if (count == 0) {
                continue;
            }
            RoomPropertyInfo property = new RoomPropertyInfo();
            property.setRoomId(room.getKey());
            property.setLocation(new PointF(sumX / (float) count + 0.5f, sumY / (float) count + 0.5f));
            property.setMatrix(new Matrix());
            property.setDefaultOrder(info.getDefaultOrder());
            property.setExtend(info.getExtend());
            property.setRoomProperty(info.getRoomProperty());
            propertyInfos.add(property);
            for (RoomPropertyPanelBean.RoomPropertyBean bean : info.getRoomProperty()) {
                if ("uri".equals(bean.getPropertyType()) && !iconCache.bitmaps.containsKey(bean.getValue())) {
                    Bitmap icon = load(bean.getValue());
                    if (icon != null) {
                        iconCache.bitmaps.put(bean.getValue(), icon);
                    }
                }
            }
        }
    }

    private Object key(HashMap<String, RoomColorInfo> rooms) {
        return rooms == null ? null : new Pair(originalBitmap, rooms);
    }

    private static final class Pair {
        final Object a;
        final Object b;

        Pair(Object a, Object b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Pair && ((Pair) o).a == a && ((Pair) o).b == b;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(a) * 31 + System.identityHashCode(b);
        }
    }

    private static int parse(String color) {
        try {
            return TextUtils.isEmpty(color) ? 0 : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static boolean isColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** An icon from a file on the phone (a path or a file URI). */
    private Bitmap load(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        Bitmap icon = BitmapFactory.decodeFile(path);
        if (icon == null) {
            return null;
        }
        int size = DensityUtils.dip2px(context, 16);
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }
}
