package unnamed;

import android.app.Activity;

import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The devices linked to a switch device, each with its room and the switch it is mounted on; a
 * link is deleted by its row.
 */
public class DevLinkPresenter {

    private final Activity activity;
    private final IDevLinkView view;
    private final List<DevLinkBean> links = new ArrayList<>();

    public DevLinkPresenter(Activity activity, IDevLinkView view) {
        this.activity = activity;
        this.view = view;
    }

    static DevLinkBean bean(DeviceBean device, String switchName) {
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
        String info = room == null ? "" : room.getName();
        if (switchName != null && !switchName.isEmpty()) {
            info = info.isEmpty() ? switchName : info + " · " + switchName;
        }
        return new DevLinkBean(device.getDevId(), device.getName(), info);
    }

    public void loadLinks(final String devId) {
        view.showDevice(devId);
        TuyaHomeSdk.getDeviceMultiControlInstance().getLinks(devId, new ITuyaResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                Map<String, String> switches = SettingLinkPresenter.switchNames(devId);
                links.clear();
                for (Map.Entry<String, String> link : result.entrySet()) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(link.getKey());
                    if (device != null) {
                        links.add(bean(device, switches.get(link.getValue())));
                    }
                }
                view.showLinks(new ArrayList<>(links));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    public int getLinkCount() {
        return links.size();
    }

    public void deleteLink(int position, final String devId) {
        if (position < 0 || position >= links.size()) {
            return;
        }
        TuyaHomeSdk.getDeviceMultiControlInstance().removeLink(devId, links.get(position).getDevId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                loadLinks(devId);
            }
        });
    }

    public void onDestroy() {
    }
}
