package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ipc.panelmore.view.IScreenNapShotView;

/**
 * The motion-detection area: the camera's "motion_area" data point holds one region, its origin
 * and size in hundredths of the picture ({"num":1,"region0":{"x","y","xlen","ylen"}}). The page
 * shows it as a rectangle; the rectangle where it is let go is saved.
 */
public class NapShotPresenter extends CameraDpPresenter {

    private static final String AREA = "motion_area";

    private final IScreenNapShotView view;
    private int[] area = {0, 0, 100, 100};

    public NapShotPresenter(Context context, String devId, IScreenNapShotView view) {
        super(context, devId);
        this.view = view;
        refresh();
    }

    @Override
    public void refresh() {
        Object value = getValue(AREA);
        JSONObject region = null;
        try {
            JSONObject areas = value == null ? null : JSON.parseObject(String.valueOf(value));
            region = areas == null ? null : areas.getJSONObject("region0");
        } catch (RuntimeException e) {
            region = null;
        }
        if (region != null) {
            int x = region.getIntValue("x");
            int y = region.getIntValue("y");
            area = new int[]{x, y, x + region.getIntValue("xlen"), y + region.getIntValue("ylen")};
        }
        view.setCropArea(area[0], area[1], area[2], area[3]);
    }

    public void onCropAreaChanged(int left, int top, int right, int bottom) {
        area = new int[]{left, top, right, bottom};
    }

    public void saveSnapshot() {
        JSONObject region = new JSONObject();
        region.put("x", area[0]);
        region.put("y", area[1]);
        region.put("xlen", area[2] - area[0]);
        region.put("ylen", area[3] - area[1]);
        JSONObject areas = new JSONObject();
        areas.put("num", 1);
        areas.put("region0", region);
        publish(AREA, areas.toJSONString());
        view.finish();
    }
}
