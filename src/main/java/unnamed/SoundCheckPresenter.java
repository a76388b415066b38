package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound-detection page: the detection switch and, while it is on, the sensitivity choices of
 * the camera's "decibel_sensitivity" data point.
 */
public class SoundCheckPresenter extends DpChoicePresenter {

    public SoundCheckPresenter(Context context, com.tuya.smart.ipc.old.panelmore.view.IBaseListView view, String devId) {
        super(context, view, devId, "decibel_sensitivity");
    }

    public SoundCheckPresenter(Context context, com.tuya.smart.camera.base.view.IBaseListView view, String devId) {
        super(context, view, devId, "decibel_sensitivity");
    }

    @Override
    protected void show(List<IDisplayableItem> choices) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SwitchItem("decibel_switch", text("dp_decibel_switch", "decibel_switch"), getBoolean("decibel_switch")));
        if (getBoolean("decibel_switch")) {
            items.addAll(choices);
        }
        super.show(items);
    }

    @Override
    public void onItemSwitched(String id, boolean isOn) {
        publish(id, isOn);
    }
}
