package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.ISettingLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Mounts a linked device on one switch of the main device: its switches (on/off data points whose
 * code starts with "switch", named as the user named them, else by code) and the one the link is on.
 */
public class SettingLinkPresenter {

    private final Activity activity;
    private final ISettingLinkView view;

    public SettingLinkPresenter(Activity activity, ISettingLinkView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The switches of a device, data point id to name. */
    static HashMap<String, String> switchNames(String devId) {
        HashMap<String, String> names = new HashMap<>();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
        if (device == null || schema == null) {
            return names;
        }
        for (Map.Entry<String, SchemaBean> dp : schema.entrySet()) {
            String code = dp.getValue().getCode();
            if ("bool".equals(dp.getValue().getSchemaType()) && code != null && code.startsWith("switch")) {
                String named = device.getDpName() == null ? null : device.getDpName().get(dp.getKey());
                names.put(dp.getKey(), TextUtils.isEmpty(named) ? code : named);
            }
        }
        return names;
    }

    public void loadLinkInfo(final String mainDevId, final String linkDevId) {
        view.showDeviceMap(switchNames(mainDevId));
        TuyaHomeSdk.getDeviceMultiControlInstance().getLinks(mainDevId, new ITuyaResultCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> links) {
                String dpId = links.get(linkDevId);
                view.showLinkInfo(new LinkInfoBean(dpId == null ? "" : dpId));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
            }
        });
    }

    /** Done mounts the link on the switch picked and closes the screen. */
    public boolean handleMenuItemClick(int itemId, String mainDevId, String linkDevId, String selection) {
        if (itemId != R.id.action_done) {
            return false;
        }
        TuyaHomeSdk.getDeviceMultiControlInstance().saveLink(mainDevId, linkDevId, selection, new IResultCallback() {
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
        return true;
    }

    public void onDestroy() {
    }
}
