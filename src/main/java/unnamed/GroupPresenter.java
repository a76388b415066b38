package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

/**
 * Controls one device group for its panel: publishes data points by code to the whole group and
 * counts its devices.
 */
public class GroupPresenter {

    private final long groupId;

    /** For the group the panel screen shows; the screen and the device id are not needed here. */
    public GroupPresenter(Activity activity, long groupId, String devId) {
        this.groupId = groupId;
    }

    private GroupBean group() {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    /** Sends the data points (code to value) to every device of the group. */
    public void publishDpCodes(Map<String, Object> dpCodes, IResultCallback callback) {
        TuyaHomeSdk.newGroupInstance(groupId).publishDps(JSON.toJSONString(dpCodes), callback);
    }

    /** Counts the group's online devices that have the data point code; an unknown group fails. */
    public void countDevicesWithDpCode(String dpCode, IGroupDpCodeCountCallBack callback) {
        GroupBean group = group();
        if (group == null) {
            callback.onError("GROUP_NOT_EXIST", "group " + groupId + " does not exist");
            return;
        }
        int count = 0;
        for (DeviceBean device : devices(group)) {
            if (Boolean.TRUE.equals(device.getIsOnline()) && device.getDpCodes() != null && device.getDpCodes().containsKey(dpCode)) {
                count++;
            }
        }
        callback.onSuccess(count);
    }

    /** The number of devices in the group; 0 for an unknown group. */
    public int getDeviceCount() {
        GroupBean group = group();
        return group == null ? 0 : devices(group).size();
    }

    private static List<DeviceBean> devices(GroupBean group) {
        List<DeviceBean> list = new java.util.ArrayList<>();
        for (String id : group.getDevIds()) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
            if (device != null) {
                list.add(device);
            }
        }
        return list;
    }
}
