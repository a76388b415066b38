package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Devices of the current home that may be linked to the main device (those not linked yet); the
 * picked ones are linked on save, and the screen returns "isUpdate".
 */
public class ChooseLinkPresenter {

    private final Activity activity;
    private final IDevLinkView view;

    public ChooseLinkPresenter(Activity activity, IDevLinkView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadLinks(final String mainDevId) {
        TuyaHomeSdk.getDeviceMultiControlInstance().getLinks(mainDevId, new ITuyaResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> linked) {
                AbsFamilyService family = AppContextHolder.getService(AbsFamilyService.class.getName());
                List<DevLinkBean> list = new ArrayList<>();
                for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(family == null ? 0 : family.getCurrentHomeId())) {
                    if (!device.getDevId().equals(mainDevId) && !linked.containsKey(device.getDevId())) {
                        list.add(DevLinkPresenter.bean(device, null));
                    }
                }
                view.showLinks(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    public boolean save(int itemId, String mainDevId, List<String> selected) {
        if (itemId != R.id.action_done) {
            return false;
        }
        final List<String> pending = new ArrayList<>(selected);
        for (String devId : selected) {
            TuyaHomeSdk.getDeviceMultiControlInstance().saveLink(mainDevId, devId, "", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtils.showToast(activity, error);
                }

                @Override
                public void onSuccess() {
                    pending.remove(devId);
                    if (pending.isEmpty()) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isUpdate", true));
                        activity.finish();
                    }
                }
            });
        }
        return true;
    }

    public void onDestroy() {
    }
}
