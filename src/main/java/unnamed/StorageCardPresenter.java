package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.old.panelmore.view.IStorageCardView;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordModeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's storage card. Its state ("sd_status": 1 normal, 2 abnormal, 3 almost full, 4
 * formatting, 5 no card) decides what shows: the rows (capacity from "sd_storge" as
 * "total|used|free" in KB, recording switch and mode, format), or the state's dialog. Format asks
 * first, then sends "sd_format"; the camera's "sd_format_state" of 100 ends the formatting.
 */
public class StorageCardPresenter extends CameraDpPresenter {

    private static final String STATUS = "sd_status";
    private static final String STORAGE = "sd_storge";
    private static final String FORMAT = "sd_format";
    private static final String FORMAT_STATE = "sd_format_state";
    private static final String RECORD = "record_switch";
    private static final String RECORD_MODE = "record_mode";

    private IStorageCardView oldView;
    private com.tuya.smart.ipc.panelmore.view.IStorageCardView view;
    private boolean formatting;
    /** Whether a format state below 100 has come since the format was sent. */
    private boolean formatProgressSeen;
    /** The state whose dialog stands now (0 when the rows show). */
    private int dialogState;

    public StorageCardPresenter(Context context, IStorageCardView view, String devId) {
        super(context, view, devId);
        this.oldView = view;
    }

    protected StorageCardPresenter(Context context, com.tuya.smart.ipc.panelmore.view.IStorageCardView view, String devId) {
        super(context, view, devId);
        this.view = view;
    }

    public void init() {
        formatting = false;
    }

    public void loadData() {
        refresh();
    }

    @Override
    public void refresh() {
        int formatState = getInt(FORMAT_STATE, 0);
        if (formatState < 100) {
            formatProgressSeen = true;
        }
        if (formatting && formatProgressSeen && formatState >= 100) {
            formatting = false;
        }
        int status = formatting ? 4 : getInt(STATUS, 1);
        int state = status == 2 || status == 4 || status == 5 ? status : 0;
        if (dialogState != 0 && state != dialogState) {
            dismissDialog();
        }
        dialogState = state;
        if (status == 4) {
            if (view != null) {
                view.showFormattingDialog();
            } else {
                oldView.showFormatDialog();
            }
        } else if (status == 5) {
            if (view != null) {
                view.showNoSdCardDialog();
            } else {
                oldView.showNoSdcardDialog();
            }
        } else if (status == 2) {
            if (view != null) {
                view.showAbnormalDialog();
            } else {
                oldView.showAbnormalStateDialog();
            }
        } else {
            show(rows());
            if (status == 3) {
                if (view != null) {
                    view.showCapacityInsufficientDialog();
                } else {
                    oldView.showCapacityInsufficientDialog();
                }
            } else if (view != null) {
                view.showSettings();
            } else {
                oldView.showContent();
            }
        }
    }

    private void dismissDialog() {
        if (view != null) {
            view.dismissDialog();
        } else {
            oldView.dismissDialog();
        }
    }

    private List<IDisplayableItem> rows() {
        List<IDisplayableItem> items = new ArrayList<>();
        String[] storage = String.valueOf(getValue(STORAGE)).split("\\|");
        if (storage.length == 3) {
            int[] titles = {R.string.ipc_sdcard_capacity_total, R.string.ipc_sdcard_capacity_used, R.string.ipc_sdcard_capacity_residue};
            for (int i = 0; i < 3; i++) {
                items.add(new NormaItem("capacity_" + i, context.getString(titles[i]), CachePaths.formatCapacity(kilobytesToBytes(storage[i])),
                        NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, false));
            }
        }
        if (isSupported(RECORD)) {
            items.add(new SwitchItem(RECORD, text("dp_" + RECORD, RECORD), getBoolean(RECORD)));
        }
        if (isSupported(RECORD_MODE)) {
            items.add(valueItem(RECORD_MODE, true));
        }
        items.add(new NormaItem(FORMAT, context.getString(R.string.ipc_sdcard_format), "", NormaItem.LOCATE.END,
                CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    private static String kilobytesToBytes(String kilobytes) {
        try {
            return String.valueOf(Long.parseLong(kilobytes.trim()) * 1024);
        } catch (NumberFormatException e) {
            return kilobytes;
        }
    }

    @Override
    public void onItemClick(String id) {
        if (FORMAT.equals(id)) {
            if (view != null) {
                view.showFormatDialog();
            } else {
                oldView.showFormatConfirm();
            }
        } else if (RECORD_MODE.equals(id)) {
            open(new Intent(context, CameraRecordModeActivity.class).putExtra("extra_camera_uuid", devId));
        }
    }

    @Override
    public void onItemSwitched(String id, boolean isOn) {
        publish(id, isOn);
    }

    /** Sends the format; the page shows the formatting until the camera reports it done. */
    public void formatStorage() {
        formatting = true;
        formatProgressSeen = false;
        publish(FORMAT, true);
        refresh();
    }

    /** A setting the camera did not take: the page tells of the network. */
    @Override
    protected void onPublishFailed(String code, String error) {
        formatting = false;
        if (view != null) {
            view.showNetworkTimeout();
        } else {
            oldView.showTimeoutDialog();
        }
    }
}
