package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A device's switch menu. Its switches are the on/off data points whose code starts with
 * "switch", by data point id, named as the user named them (else by their code); its automations
 * are the scenes that drive the device. The cloud here keeps no group of a device's switches, so
 * that section shows none.
 */
public class PanelSmartDeviceSwitchPresenter {

    private final Activity activity;
    private final IPanelDeviceSwitchView view;
    private final String devId;

    public PanelSmartDeviceSwitchPresenter(Activity activity, IPanelDeviceSwitchView view, String devId) {
        this.activity = activity;
        this.view = view;
        this.devId = devId;
    }

    public void loadMenuData() {
        view.showSwitchList(switches());
        view.showGroupList(new ArrayList<MenuSwitchBean>());
        TuyaHomeSdk.getSceneManagerInstance().getDevSceneList(0, devId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                List<MenuSwitchBean> automations = new ArrayList<>();
                for (SceneBean scene : scenes) {
                    automations.add(new MenuSwitchBean(scene.getId(), scene.getName(), null, null));
                }
                view.showAutomationList(automations);
                view.showContent();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
                view.showContent();
            }
        });
    }

    private List<MenuSwitchBean> switches() {
        List<MenuSwitchBean> list = new ArrayList<>();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
        if (device == null || schema == null) {
            return list;
        }
        Map<Integer, SchemaBean> byId = new TreeMap<>();
        for (Map.Entry<String, SchemaBean> entry : schema.entrySet()) {
            SchemaBean dp = entry.getValue();
            if ("bool".equals(dp.getSchemaType()) && dp.getCode() != null && dp.getCode().startsWith("switch")) {
                byId.put(Integer.parseInt(entry.getKey()), dp);
            }
        }
        for (Map.Entry<Integer, SchemaBean> entry : byId.entrySet()) {
            String id = String.valueOf(entry.getKey());
            String named = device.getDpName() == null ? null : device.getDpName().get(id);
            list.add(new MenuSwitchBean(id, TextUtils.isEmpty(named) ? entry.getValue().getCode() : named, null,
                    Collections.singletonList(entry.getKey())));
        }
        return list;
    }
}
