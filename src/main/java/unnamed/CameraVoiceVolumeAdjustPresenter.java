package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's own sounds: the switch of its recording sound and a slider for its speaker volume.
 */
public class CameraVoiceVolumeAdjustPresenter extends CameraDpPresenter {

    private static final String VOLUME = "basic_device_volume";
    private static final String MUTE = "ipc_mute_record";

    public CameraVoiceVolumeAdjustPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    public void refresh() {
        List<IDisplayableItem> items = new ArrayList<>();
        if (isSupported(MUTE)) {
            items.add(new SwitchItem(MUTE, text("dp_" + MUTE, MUTE), getBoolean(MUTE)));
        }
        if (isSupported(VOLUME)) {
            items.add(seekItem(VOLUME));
        }
        show(items);
    }

    public void handleClick(String id) {
        onItemClick(id);
    }

    public void handleSwitch(String id, boolean isOn) {
        publish(id, isOn);
    }

    public void handleProgress(String id, int progress) {
        publish(id, progress);
    }
}
