package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.panel.group.wifi.GroupWifiDeviceListActivity;

/**
 * A normal Wi-Fi group of a product, made starting from one of its devices: the devices of the
 * same product in the home are offered, that device picked.
 */
public class GroupDeviceListActivity extends GroupWifiDeviceListActivity {

    public static void start(Context context, String productId, String devId) {
        context.startActivity(new Intent(context, GroupDeviceListActivity.class)
                .putExtra("extra_product_id", productId)
                .putExtra("extra_dev_id", devId));
    }

    @Override
    public String getPageName() {
        return "GroupDeviceListActivity";
    }
}
