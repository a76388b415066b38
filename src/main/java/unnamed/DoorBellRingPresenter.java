package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a wireless doorbell ring with the camera through its "doorbell_ring_exist" data point: a
 * match asks the camera to pair, and the camera's report of a paired ring ends it. The current
 * page offers the match and closes once paired; the older one offers it while no ring is paired
 * and otherwise lists the ring (paired switch, ring tone, volume).
 */
public class DoorBellRingPresenter extends CameraDpPresenter {

    private static final String RING = "doorbell_ring_exist";
    private static final String TUNE = "chime_ring_tune";
    private static final String VOLUME = "chime_ring_volume";

    private com.tuya.smart.ipc.panelmore.view.ICameraDoorBellRingView view;
    private ICameraDoorBellRingView oldView;
    private boolean matching;

    public DoorBellRingPresenter(Context context, String devId, com.tuya.smart.ipc.panelmore.view.ICameraDoorBellRingView view) {
        super(context, devId);
        this.view = view;
        view.onRingStart();
    }

    public DoorBellRingPresenter(Context context, String devId, ICameraDoorBellRingView view) {
        super(context, devId);
        this.oldView = view;
        refresh();
    }

    private boolean paired() {
        Object value = getValue(RING);
        return Boolean.TRUE.equals(value) || "1".equals(String.valueOf(value));
    }

    @Override
    public void refresh() {
        boolean paired = paired();
        if (matching && paired) {
            matching = false;
            if (view != null) {
                view.hideLoading();
                view.onRingEnd();
            } else {
                oldView.hideLoading();
            }
        }
        if (oldView == null) {
            return;
        }
        if (!paired) {
            oldView.showEmpty();
            return;
        }
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SwitchItem(RING, text("dp_" + RING, RING), true));
        if (isSupported(TUNE)) {
            items.add(valueItem(TUNE, true));
        }
        if (isSupported(VOLUME)) {
            items.add(valueItem(VOLUME, false));
        }
        oldView.hideEmpty();
        oldView.showItems(ItemFactory.convert(items));
    }

    /** Asks the camera to pair the ring that is pressed now. */
    public void matchRing() {
        matching = true;
        if (view != null) {
            view.showLoading();
        } else {
            oldView.showLoading();
        }
        publish(RING, getRange(RING).contains("1") ? "1" : Boolean.TRUE);
    }

    public void startMatch() {
        matchRing();
    }

    public void handleItemClick(String id) {
        if (TUNE.equals(id)) {
            context.startActivity(new Intent(context, CameraSelectBellRingSoundActivity.class).putExtra("extra_camera_uuid", devId));
        }
    }

    /** Switching the paired ring off unpairs it. */
    public void handleItemSwitch(String id, boolean isOn) {
        publish(id, RING.equals(id) && getRange(RING).contains("1") ? (isOn ? "1" : "0") : (Object) isOn);
    }

    public void handleItemSeek(String id, int progress) {
        publish(id, progress);
    }
}
