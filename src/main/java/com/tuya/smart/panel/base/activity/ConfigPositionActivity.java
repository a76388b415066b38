package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.adapter.ConfigDevicePostionAdapter;
import com.tuya.smart.panel.base.bean.RoomInfoBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.DevicePositionChangedModel;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.ToastUtils;

/**
 * Picks the room of the current home a device is in; save moves it there and tells the pages
 * that show it.
 */
public class ConfigPositionActivity extends BaseToolbarActionActivity {
    private final List<RoomInfoBean> rooms = new ArrayList<>();
    private ConfigDevicePostionAdapter adapter;
    private String devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_config_position);
        initToolbar();
        setTitle(R.string.panel_more_position);
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> save()).setText(R.string.save);
        devId = getIntent().getStringExtra("intent_action_deviceid");
        long roomId = getIntent().getLongExtra("intent_action_roomid", -1);
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(family == null ? 0 : family.getCurrentHomeId());
        if (home != null && home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                rooms.add(new RoomInfoBean(room.getRoomId(), room.getName(), room.getRoomId() == roomId));
            }
        }
        RecyclerView list = findViewById(R.id.rv_room_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConfigDevicePostionAdapter(this, rooms);
        adapter.setOnItemClickListener((view, position) -> {
            for (int i = 0; i < rooms.size(); i++) {
                rooms.get(i).setSelected(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        list.setAdapter(adapter);
    }

    private void save() {
        for (RoomInfoBean room : rooms) {
            if (room.isSelected()) {
                TuyaHomeSdk.newRoomInstance(room.getRoomId()).addDevice(devId, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        ToastUtils.showToast(ConfigPositionActivity.this, error);
                    }

                    @Override
                    public void onSuccess() {
                        TuyaSdk.getEventBus().post(new DevicePositionChangedModel(room.getRoomName()));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                return;
            }
        }
        finish();
    }
}
