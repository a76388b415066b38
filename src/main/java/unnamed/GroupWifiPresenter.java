package unnamed;

import android.app.Activity;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Picks the devices of a Wi-Fi group: the devices of the current home of one product. It makes a
 * new group of the picks, or makes the picks an existing group's members; either closes the screen.
 */
public class GroupWifiPresenter {

    private final Activity activity;
    private final IGroupDeviceListView view;
    private String productId;
    private long groupId;

    public GroupWifiPresenter(Activity activity, IGroupDeviceListView view) {
        this.activity = activity;
        this.view = view;
    }

    private static long currentHomeId() {
        AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    /** The home's devices of the product, those in picked checked. */
    private void showDevices(Collection<String> picked) {
        view.showLoading();
        List<GroupDeviceDetailBean> list = new ArrayList<>();
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId())) {
            if (productId != null && productId.equals(device.getProductId())) {
                list.add(new GroupDeviceDetailBean(device, picked.contains(device.getDevId())));
            }
        }
        view.hideLoading();
        view.showDeviceList(list);
    }

    /** A new group, starting from the device. */
    public void loadDevices(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        productId = device == null ? null : device.getProductId();
        List<String> picked = new ArrayList<>();
        picked.add(devId);
        showDevices(picked);
    }

    /** The members of an existing group. */
    public void loadGroupDevices(long groupId) {
        this.groupId = groupId;
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        productId = group == null ? null : group.getProductId();
        showDevices(group == null ? new ArrayList<String>() : group.getDevIds());
    }

    public void onDeviceClick(GroupDeviceDetailBean bean) {
        bean.setChecked(!bean.isChecked());
        view.updateSaveButton();
    }

    private List<String> pickedIds() {
        List<String> ids = new ArrayList<>();
        for (GroupDeviceDetailBean bean : view.getDeviceList()) {
            if (bean.isChecked()) {
                ids.add(bean.getDeviceBean().getDevId());
            }
        }
        return ids;
    }

    private void done() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void createGroup(String name) {
        TuyaHomeSdk.newHomeInstance(currentHomeId()).createGroup(productId, name, pickedIds(), new ITuyaResultCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                done();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    public void save() {
        TuyaHomeSdk.newGroupInstance(groupId).updateDeviceList(pickedIds(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onSuccess() {
                done();
            }
        });
    }
}
