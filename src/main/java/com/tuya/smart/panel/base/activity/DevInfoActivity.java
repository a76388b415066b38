package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.adapter.DevInfoAdapter;
import com.tuya.smart.panel.base.bean.MenuBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * A device's information: its id (which can be copied), MAC address and time zone.
 */
public class DevInfoActivity extends BaseToolbarActionActivity {

    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevInfoActivity.class);
        intent.putExtra("devId", devId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_info);
        initToolbar();
        setTitle(R.string.panel_more_dev_info);
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_dev_info);
        list.setLayoutManager(new LinearLayoutManager(this));
        DevInfoAdapter adapter = new DevInfoAdapter(this);
        adapter.setOnOperationClickListener(bean -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(bean.getTitle(), bean.getSubTitle()));
            ToastUtils.showToast(this, R.string.panel_dev_info_copied);
        });
        list.setAdapter(adapter);
        List<MenuBean> menus = new ArrayList<>();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("devId"));
        if (device != null) {
            menus.add(new MenuBean(getString(R.string.panel_dev_info_id), device.getDevId(), "0", null));
            if (device.getMac() != null) {
                menus.add(new MenuBean(getString(R.string.panel_dev_info_mac), device.getMac(), "0", null));
            }
            menus.add(new MenuBean(getString(R.string.panel_dev_info_time_zone), device.getTimezoneId(), "0", null));
        }
        adapter.setMenus(menus);
    }
}
