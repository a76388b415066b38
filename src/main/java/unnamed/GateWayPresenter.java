package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.view.IGateWayView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The gateway page's logic: lists the devices whose parent is the camera gateway, and removes one
 * of them, listing again afterwards.
 */
public class GateWayPresenter {

    private final Context context;
    private final String devId;
    private final IGateWayView view;

    public GateWayPresenter(Context context, String devId, IGateWayView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
    }

    public void refresh() {
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(devId);
        if (devices.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showGateWayDevices(devices);
        }
    }

    public void onResume() {
        refresh();
    }

    public void removeDevice(String subDevId) {
        TuyaHomeSdk.newDeviceInstance(subDevId).removeDevice(CloudRequests.toastOnError(context, this::refresh));
    }
}
