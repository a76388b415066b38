/*
 * Lists the networks a device can use. It shows the device's current SSID with a signal-strength
 * icon, the phone's own Wi-Fi as a separate choice when it differs, and the saved backup networks
 * in a RecyclerView. The presenter is created after the views. It loads data once in onCreate and
 * refreshes on every resume, and reports back through showErrorCode (device SSID and RSSI),
 * showToast (phone SSID) and showWifiList. The currentSsid and phoneSsid fields are shared between
 * the first two callbacks. This lets the phone row be hidden whenever both SSIDs match, whichever
 * callback arrives last. Taps on the other row, the phone row and the backup items are forwarded
 * to the presenter.
 */
package com.tuya.smart.netpool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.adapter.BackupAdapter;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.DeviceNetListPresenter;
import unnamed.R;
import unnamed.RecyclerViewUtils;
import unnamed.ThemeManager;

/**
 * 设备备用网络列表
 */
public class DeviceNetListActivity extends BaseToolbarActionActivity implements IDeviceNetListView {

    /**
     * Created after initViews. The adapter's item listener reads this field only when a tap
     * arrives, so it is set by then.
     */
    private DeviceNetListPresenter presenter;
    private RecyclerView recyclerView;
    private BackupAdapter adapter;

    private TextView tipCurrent;

    private TextView currentSsidText;
    private TextView phoneWifiText;

    private TextView currentPhoneTip;
    private RelativeLayout phoneWifiWrapper;
    private RelativeLayout otherLayout;

    private LinearLayout currentWifiWrapper;
    private ImageView intensityIcon;

    /**
     * Last device SSID and phone SSID received. Each callback compares its new value with the
     * other one to decide whether the phone row is a duplicate.
     */
    private String currentSsid;
    private String phoneSsid;

    private TextView contentText;
    private TextView standbyTip;


    @Override
    public String getPageName() {
        return DeviceNetListActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.net_pool_activity_net_info);

        initToolbar();

        initViews();

        // The presenter must exist before setListeners and loadData use it.
        initPresenter();
        setListeners();

        // Together with the refresh in onResume, the first start triggers both a load and a
        // refresh.
        loadData();
    }

    private void loadData(){
        presenter.loadData();
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_net_pool_device_net_name));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    private void initPresenter() {
        presenter = new DeviceNetListPresenter(this, this, getIntent());
    }

    private void initViews() {
        tipCurrent = (TextView) findViewById(R.id.tv_current_tip);
        standbyTip = (TextView) findViewById(R.id.tv_standby_tip);
        contentText = (TextView) findViewById(R.id.tv_content);

        currentSsidText = (TextView) findViewById(R.id.tv_current_ssid);
        phoneWifiText = (TextView) findViewById(R.id.tv_phone_wifi);

        currentPhoneTip = (TextView) findViewById(R.id.tv_current_phone_tip);
        phoneWifiWrapper = (RelativeLayout) findViewById(R.id.rl_phone_wifi_wrapper);
        otherLayout = findViewById(R.id.rl_other);

        currentWifiWrapper = (LinearLayout) findViewById(R.id.ll_dev_current_wifi_wrapper);
        intensityIcon = (ImageView) findViewById(R.id.iv_intensity);

        //备用网络
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_device_standby_net);
        RecyclerViewUtils.setup(recyclerView);
        adapter = new BackupAdapter();
        // Passes the tapped backup entry, unchanged, to the presenter.
        adapter.setOnClickItemListener(new BackupAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(BackupWifiBean bean) {
                presenter.onBackupWifiClick(bean);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }


    private void setListeners() {
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The other row and the phone Wi-Fi row both only forward the tap, after recording
                // it with the tracker.
                presenter.onOtherClick();
            }
        });

        phoneWifiWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.onPhoneWifiClick();
            }
        });
    }

    /**
     * Receives the phone's SSID, not a message. An empty or null value hides the phone row and its
     * tip. A value equal to the device SSID also hides them, because the phone network is then the
     * current one. Otherwise the row shows the SSID. For example, phone "Home" with device "Home"
     * is hidden, while phone "Home" with device "Lab" is shown.
     */
    @Override
    public void showToast(String ssidPhone) {
        phoneSsid = ssidPhone;
        if (TextUtils.isEmpty(ssidPhone)) {
            phoneWifiWrapper.setVisibility(View.GONE);
            currentPhoneTip.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(ssidPhone, currentSsid)) {
                hidePhoneWifi();
            } else {
                phoneWifiWrapper.setVisibility(View.VISIBLE);
                currentPhoneTip.setVisibility(View.VISIBLE);
                phoneWifiText.setText(ssidPhone);
            }
        }
    }

    /**
     * Receives the device's current SSID and RSSI. A non-empty SSID shows the current-network
     * block with its icon. An empty one hides the block. This method can only hide the phone row,
     * never show it; showing it again happens only in showToast.
     */
    @Override
    public void showErrorCode(String ssidDevice, int rssi) {
        currentSsid = ssidDevice;
        if (!TextUtils.isEmpty(ssidDevice)) {
            tipCurrent.setVisibility(View.VISIBLE);
            currentWifiWrapper.setVisibility(View.VISIBLE);
            intensityIcon.setVisibility(View.VISIBLE);

            currentSsidText.setText(ssidDevice);

            updateWifiIcon(rssi);
            // Covers the case where the phone SSID arrived first and matches.
            if (TextUtils.equals(ssidDevice, phoneSsid)) {
                hidePhoneWifi();
            }
        } else {
            tipCurrent.setVisibility(View.GONE);
            currentWifiWrapper.setVisibility(View.GONE);
            intensityIcon.setVisibility(View.GONE);
        }
    }

    private void hidePhoneWifi() {
        phoneWifiWrapper.setVisibility(View.GONE);
        currentPhoneTip.setVisibility(View.GONE);
    }

    /**
     * Picks the light icon set on a dark background and the dark set otherwise, using three bands.
     * Above -50 gives level 3. From -80 to -50 inclusive gives level 2. Below -80 gives level 1.
     * For example, -45 gives 3, -50 gives 2 and -81 gives 1.
     */
    private void updateWifiIcon(int rssi) {
        if (ThemeManager.ThemeColors.isDarkColor(ThemeManager.ThemeColors.getBackgroundColor())) {
            if (rssi > -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_3);
            } else if (rssi >= -80 && rssi <= -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_2);
            } else {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_light_1);
            }
        } else {
            if (rssi > -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_3);
            } else if (rssi >= -80 && rssi <= -50) {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_2);
            } else {
                intensityIcon.setImageResource(R.drawable.net_pool_wifi_dark_1);
            }
        }
    }

    @Override
    public void showWifiList(List<BackupWifiBean> list) {
        // The standby heading is shown only for a non-null, non-empty list. The list is handed to
        // the adapter in every case, including null.
        if (null != list && list.size() !=0){
            standbyTip.setVisibility(View.VISIBLE);
        }else {
            standbyTip.setVisibility(View.GONE);
        }
        adapter.setItems(list);
    }


    @Override
    public void showLoading() {
        // Same dialog as in the other net pool screens: the confirm button finishes this activity,
        // and cancel only closes the dialog.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                "",
                getString(R.string.ty_net_pool_offine_tip),
                getString(R.string.ty_net_pool_back),
                "",
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                });
    }
}
