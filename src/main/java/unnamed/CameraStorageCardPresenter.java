package unnamed;

import android.content.Context;

import com.tuya.smart.ipc.panelmore.view.IStorageCardView;

/**
 * The current storage-card page: the card's rows or its state's dialog, format after a confirm.
 */
public class CameraStorageCardPresenter extends StorageCardPresenter {

    public CameraStorageCardPresenter(Context context, IStorageCardView view, String devId) {
        super(context, view, devId);
    }

    public void handleClick(String id) {
        onItemClick(id);
    }

    public void handleSwitch(String id, boolean isOn) {
        onItemSwitched(id, isOn);
    }

    public void handleCheck(String id, boolean isChecked) {
        onItemChecked(id, isChecked);
    }

    public void formatSdCard() {
        formatStorage();
    }
}
