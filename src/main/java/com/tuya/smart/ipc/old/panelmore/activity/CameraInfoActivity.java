/*
 * Shows a read-only camera information list with the owner name, IP address, device id, time zone
 * and Wi-Fi strength. onCreate looks up the cached DeviceBean, starts a CameraDeviceManager for
 * the signal value and asks InfoDataLoader for server data. The list is built only when that
 * request answers. Success and failure both end in buildInfoItems, so a failed request still shows
 * the rows that don't need the response. onDestroy stops the loader and the device manager before
 * the base teardown.
 */
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BaseOldPanelSettingActivity;
import unnamed.CameraDeviceManager;
import unnamed.DividerItem;
import unnamed.InfoDataLoader;
import unnamed.ItemAlignment;
import unnamed.ItemFactory;
import unnamed.ItemTag;

public class CameraInfoActivity extends BaseOldPanelSettingActivity {

    /**
     * Can be null when the SDK has no bean for deviceId, and then the device id and time zone rows
     * are left out.
     */
    private DeviceBean deviceBean;
    private InfoDataLoader dataLoader;
    private CameraDeviceManager deviceManager;

    public static Intent newIntent(String id, Context context) {
        Intent intent = new Intent(context, CameraInfoActivity.class);
        intent.putExtra("extra_camera_uuid", id);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        deviceManager = new CameraDeviceManager(deviceId, this);
        dataLoader = new InfoDataLoader();
        // Both paths cast data to JSONObject. A null result reaches buildInfoItems, which then
        // skips the IP row.
        dataLoader.load(deviceId, new Business.ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object data, String apiName) {
                JSONObject result = (JSONObject) data;
                handleFailure(bizResponse, result, apiName);
            }


            @Override
            public void onSuccess(BusinessResponse bizResponse, Object data, String apiName) {
                JSONObject result = (JSONObject) data;
                handleSuccess(bizResponse, result, apiName);
            }

            // Both handlers ignore the response status and API name and rebuild the list from
            // whatever result arrived.
            public void handleFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                buildInfoItems(result);
            }

            public void handleSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                buildInfoItems(result);
            }
        });
    }

    private void buildInfoItems(JSONObject result) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The list always starts with a divider and then adds rows only for values that exist.
        items.add(new DividerItem());
        // The owner row appears only when the SDK returns a current user.
        if (TuyaHomeSdk.getUserInstance().getUser() != null) {
            IDisplayableItem item = ItemFactory.create("", getString(R.string.pps_owner), TuyaHomeSdk.getUserInstance().getUser().getUsername(), ItemAlignment.Position.START, ItemTag.TagType.NONE, false);
            items.add(item);
        }
        // The IP row needs a non-empty ip field in the response.
        if (result != null) {
            String ip = result.getString("ip");
            if (!TextUtils.isEmpty(ip)) {
                items.add(ItemFactory.create("", getString(R.string.ty_ip_addr), String.valueOf(ip), ItemAlignment.Position.END, ItemTag.TagType.NONE, false));
            }
        }

        if (deviceBean != null) {
            items.add(ItemFactory.create("", getString(R.string.ty_device_id), deviceBean.getDevId(), ItemAlignment.Position.END, ItemTag.TagType.NONE, false));
            items.add(ItemFactory.create("", getString(R.string.ty_panel_device_tz), deviceBean.getTimezoneId(), ItemAlignment.Position.END, ItemTag.TagType.NONE, false));

        }
        if (deviceManager != null) {
            String net = String.valueOf(deviceManager.getWifiSignal());
            if (!TextUtils.isEmpty(net)) {
                // positive values are a percentage, others a dBm level; 99 and above is not shown
                try {
                    // For example, 65 shows as 65%, -55 as -55dBm, 0 as 0dBm, and 100 adds no row
                    // at all.
                    int strength = Integer.parseInt(net);
                    if (strength >= 99) {
                        net = "";
                    } else if (strength > 0) {
                        net = strength + "%";
                    } else {
                        net = strength + "dBm";
                    }
                } catch (NumberFormatException e) {
                    // Text that is not an integer is shown unchanged with a percent sign appended.
                    net = net + "%";
                }

                if (!TextUtils.isEmpty(net)) {
                    items.add(ItemFactory.create("", getString(R.string.ty_wifi_strength), net, ItemAlignment.Position.END, ItemTag.TagType.NONE, false));
                }
            }
        }

        showItems(items);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.ty_equipment_information);
    }

    @Override
    public void onDestroy() {
        if (dataLoader != null) {
            // Stops the loader before teardown. The device manager is also set to null, so a
            // buildInfoItems call that arrives late skips the Wi-Fi row.
            dataLoader.onDestroy();
        }
        if (deviceManager != null) {
            deviceManager.destroy();
            deviceManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String dpId) {

    }

    @Override
    public void onItemCheck(String dpId, boolean isChecked) {

    }

    @Override
    public void onItemSwitch(String dpId, boolean isChecked) {

    }
}
