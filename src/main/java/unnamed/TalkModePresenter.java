package unnamed;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.old.panelmore.view.IBaseListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The older talk-mode page: a switch for each mode of the camera's "ipc_talkmode" data point, the
 * current one on. Switching a mode on chooses it; switching it off chooses the next one.
 */
public class TalkModePresenter extends CameraDpPresenter {

    private static final String CODE = "ipc_talkmode";

    public TalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId);
        refresh();
    }

    @Override
    public void refresh() {
        String current = String.valueOf(getValue(CODE));
        List<IDisplayableItem> items = new ArrayList<>();
        for (String mode : getRange(CODE)) {
            items.add(new SwitchItem(mode, text("dp_" + CODE + "_" + mode, mode), mode.equals(current)));
        }
        show(items);
    }

    @Override
    public void onItemSwitched(String id, boolean isOn) {
        List<String> modes = getRange(CODE);
        if (!isOn && modes.size() > 1) {
            id = modes.get((modes.indexOf(id) + 1) % modes.size());
        }
        publish(CODE, typed(CODE, id));
    }
}
