package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * The current sound-detection page: the detection switch and its sensitivity choices.
 */
public class CameraSoundCheckPresenter extends SoundCheckPresenter {

    public CameraSoundCheckPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
    }

    public void handleSwitch(String id, boolean isOn) {
        onItemSwitched(id, isOn);
    }

    public void handleClick(String id) {
        onItemClick(id);
    }
}
