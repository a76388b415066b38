package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the Zigbee sub-devices that a controller (itself a sub-device) drives through a local group
 * of its gateway: the gateway's other sub-devices of the category, the group's members checked.
 * Saving keeps the picks as the local group on the gateway and closes the screen.
 */
public class ZigbeeControllerGroupPresenter {

    private final Activity activity;
    private final IGroupDeviceListView view;
    private String devId;
    private String localId;
    private String categoryCode;

    public ZigbeeControllerGroupPresenter(Activity activity, IGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
    }

    private ITuyaGateway gateway() {
        DeviceBean controller = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return controller == null ? null : TuyaHomeSdk.newGatewayInstance(controller.getParentId());
    }

    public void loadDevices(String devId, String localId, String categoryCode) {
        this.devId = devId;
        this.localId = localId;
        this.categoryCode = categoryCode;
        refresh();
    }

    public void refresh() {
        final ITuyaGateway gateway = gateway();
        if (gateway == null) {
            view.showDeviceList(new ArrayList<GroupDeviceDetailBean>());
            return;
        }
        view.showLoading();
        gateway.getLocalGroupDevices(localId, new ITuyaResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> members) {
                String gatewayId = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getParentId();
                List<GroupDeviceDetailBean> list = new ArrayList<>();
                for (DeviceBean device : TuyaHomeSdk.getDataInstance().getSubDeviceBeanList(gatewayId)) {
                    if (!device.getDevId().equals(devId)
                            && (TextUtils.isEmpty(categoryCode) || categoryCode.equals(device.getCategory()))) {
                        list.add(new GroupDeviceDetailBean(device, members.contains(device.getDevId())));
                    }
                }
                view.hideLoading();
                view.showDeviceList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.hideLoading();
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    public void onDeviceClick(GroupDeviceDetailBean bean) {
        bean.setChecked(!bean.isChecked());
        view.updateSaveButton();
    }

    /** Back from a screen this one opened: the group may have changed there. */
    public void onRequestResult() {
        refresh();
    }

    public void save() {
        ITuyaGateway gateway = gateway();
        if (gateway == null) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (GroupDeviceDetailBean bean : view.getDeviceList()) {
            if (bean.isChecked()) {
                ids.add(bean.getDeviceBean().getDevId());
            }
        }
        gateway.saveLocalGroup(localId, ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    public void onDestroy() {
    }
}
