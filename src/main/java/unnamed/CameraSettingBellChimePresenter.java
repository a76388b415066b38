package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's chime: its type and ring tone (each chosen on its page), its run time (picked in a
 * dialog) and its volume (a slider).
 */
public class CameraSettingBellChimePresenter extends CameraDpPresenter {

    private static final String TYPE = "chime_settings";
    private static final String TUNE = "chime_ring_tune";
    private static final String RUN_TIME = "chime_time";
    private static final String VOLUME = "chime_ring_volume";

    private final ICameraSettingBellChimeView view;

    public CameraSettingBellChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context, view, devId);
        this.view = view;
        refresh();
    }

    @Override
    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (String code : new String[]{TYPE, TUNE, RUN_TIME}) {
            if (isSupported(code)) {
                items.add(valueItem(code, true));
            }
        }
        if (isSupported(VOLUME)) {
            items.add(seekItem(VOLUME));
        }
        show(items);
    }

    public void handleClick(String id) {
        if (TYPE.equals(id)) {
            open(new Intent(context, CameraSelectBellChimeActivity.class).putExtra("extra_camera_uuid", devId));
        } else if (TUNE.equals(id)) {
            open(new Intent(context, CameraSelectBellRingSoundActivity.class).putExtra("extra_camera_uuid", devId));
        } else if (RUN_TIME.equals(id)) {
            view.showChimeSetting();
        }
    }

    public void handleProgress(String id, int progress) {
        publish(id, progress);
    }

    public int getCurrentRuntime() {
        return getInt(RUN_TIME, 5);
    }

    public void applyRuntime(int runtime) {
        publish(RUN_TIME, runtime);
        view.showCurrentChime();
    }
}
