package unnamed;

import android.app.Activity;
import android.view.View;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.view.IDevSyncControl;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync control of a device: the devices of its product in the current home are offered, those in
 * a sync group shown by group. One row may be chosen; saving makes the device follow it (joining
 * the group, or pairing with the single device), or, with none chosen, leave its group.
 */
public class DevSyncControlPresenter {

    private final Activity activity;
    private final IDevSyncControl.IDevSyncControlView view;
    private final String devId;
    private DeviceSyncControlBean bean;
    private int storedRow = -1;
    private int chosenRow = -1;

    public DevSyncControlPresenter(Activity activity, IDevSyncControl.IDevSyncControlView view, String devId) {
        this.activity = activity;
        this.view = view;
        this.devId = devId;
    }

    private static DeviceSyncControlBean.DeviceInfo info(DeviceBean device) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
        return new DeviceSyncControlBean.DeviceInfo(device.getDevId(), device.getName(), room == null ? null : room.getName());
    }

    public void loadDevices(final String devId) {
        AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());
        DeviceBean self = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        final List<DeviceBean> candidates = new ArrayList<>();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(family == null ? 0 : family.getCurrentHomeId())) {
            if (self != null && !device.getDevId().equals(devId) && device.getProductId() != null
                    && device.getProductId().equals(self.getProductId())) {
                candidates.add(device);
            }
        }
        TuyaHomeSdk.getDeviceMultiControlInstance().getSyncGroups(new ITuyaResultCallback<List<List<String>>>() {
            @Override
            public void onSuccess(List<List<String>> groups) {
                bean = new DeviceSyncControlBean();
                List<DeviceBean> single = new ArrayList<>(candidates);
                for (List<String> group : groups) {
                    DeviceSyncControlBean.McGroup row = new DeviceSyncControlBean.McGroup();
                    boolean allFamily = true;
                    for (String member : group) {
                        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(member);
                        if (!member.equals(devId) && device != null) {
                            row.getGroupDetail().add(info(device));
                            allFamily &= single.remove(device);
                        }
                    }
                    row.setCurrentDev(group.contains(devId));
                    row.setAllOthersFamily(allFamily);
                    if (row.isCurrentDev() || !row.getGroupDetail().isEmpty() && allFamily) {
                        bean.getMcGroups().add(row);
                    }
                }
                for (DeviceBean device : single) {
                    bean.getDeviceList().add(info(device));
                }
                storedRow = chosenRow = currentRow();
                view.showDeviceSyncControl(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    private int currentRow() {
        for (int i = 0; i < bean.getMcGroups().size(); i++) {
            if (bean.getMcGroups().get(i).isCurrentDev()) {
                return i;
            }
        }
        return -1;
    }

    private void choose(int row) {
        chosenRow = row;
        int groups = bean.getMcGroups().size();
        for (int i = 0; i < groups; i++) {
            bean.getMcGroups().get(i).setCurrentDev(i == row);
        }
        for (int i = 0; i < bean.getDeviceList().size(); i++) {
            bean.getDeviceList().get(i).setCurrentDev(i + groups == row);
        }
        view.showDeviceSyncControl(bean);
        view.setMenuEnabled(chosenRow != storedRow);
    }

    /** A tap chooses the row, or lets go of it when it was chosen. */
    public void onItemChecked(View itemView, int position) {
        choose(position == chosenRow ? -1 : position);
    }

    public void onMenuEnabledChanged(boolean enabled) {
    }

    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_clear_choose) {
            choose(-1);
        } else if (v.getId() == R.id.tv_cancel) {
            view.closeView();
        } else if (v.getId() == R.id.tv_menu_title) {
            save();
        }
    }

    private void save() {
        List<String> members = new ArrayList<>();
        int groups = bean.getMcGroups().size();
        if (chosenRow >= 0 && chosenRow < groups) {
            for (DeviceSyncControlBean.DeviceInfo info : bean.getMcGroups().get(chosenRow).getGroupDetail()) {
                members.add(info.getDevId());
            }
        } else if (chosenRow >= groups) {
            members.add(bean.getDeviceList().get(chosenRow - groups).getDevId());
        }
        TuyaHomeSdk.getDeviceMultiControlInstance().setSyncGroup(devId, members, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                view.closeView();
            }
        });
    }

    public void onBackPressed() {
        view.closeView();
    }

    public void onDestroy() {
    }
}
