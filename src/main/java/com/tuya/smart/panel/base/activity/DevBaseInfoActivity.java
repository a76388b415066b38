package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.adapter.DevBaseInfoAdapter;
import com.tuya.smart.panel.base.bean.MenuBean;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * A device's base info: its picture, name and room. The name can be changed here and the room
 * picked on the position page.
 */
public class DevBaseInfoActivity extends BaseToolbarActionActivity {
    private DevBaseInfoAdapter adapter;
    private String devId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_info);
        initToolbar();
        setTitle(R.string.panel_dev_base_info);
        setDisplayHomeAsUpEnabled();
        devId = getIntent().getStringExtra("intent_devid");
        name = getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_NAME);
        RecyclerView list = findViewById(R.id.rv_dev_info);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DevBaseInfoAdapter(this);
        adapter.setOnItemClickListener(bean -> {
            if (String.valueOf(R.id.action_rename).equals(bean.getTarget())) {
                rename();
            } else if (String.valueOf(R.id.action_dev_position).equals(bean.getTarget())) {
                RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
                Intent intent = new Intent(this, ConfigPositionActivity.class);
                intent.putExtra("intent_action_deviceid", devId);
                intent.putExtra("intent_action_roomid", room == null ? -1L : room.getRoomId());
                startActivityForResult(intent, 1005);
            }
        });
        list.setAdapter(adapter);
        showMenus();
    }

    private void showMenus() {
        RoomBean room = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        List<MenuBean> menus = new ArrayList<>();
        menus.add(new MenuBean(getString(R.string.panel_dev_base_info_icon), null, "0", String.valueOf(R.id.action_show_dev_img)));
        menus.add(new MenuBean(getString(R.string.rename), name, "1", String.valueOf(R.id.action_rename)));
        menus.add(new MenuBean(getString(R.string.panel_more_position), room == null ? "" : room.getName(), "1", String.valueOf(R.id.action_dev_position)));
        adapter.setMenus(menus);
    }

    private void rename() {
        FamilyDialogUtils.showSaveDialogWithHints(this, getString(R.string.rename), "", "", name,
                getString(R.string.save), getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String text) {
                        if (text == null || text.isEmpty()) {
                            ToastUtils.showToast(DevBaseInfoActivity.this, R.string.device_name_is_null);
                            return false;
                        }
                        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(text, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtils.showToast(DevBaseInfoActivity.this, error);
                            }

                            @Override
                            public void onSuccess() {
                                name = text;
                                showMenus();
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            showMenus();
        }
    }
}
