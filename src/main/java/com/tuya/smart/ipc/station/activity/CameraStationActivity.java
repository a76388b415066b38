/*
 * Shows a station's sub-devices in a pull-to-refresh list, with an offline banner, a siren toggle
 * in the toolbar, and entry points to device, add, batch and storage pages. StationPresenter loads
 * the data and calls back into the view methods here. Sub-device add, remove, info and status
 * events each reload the whole list. Per-device data-point updates are parsed and cached in
 * subDevDpMap, then reapplied to the adapter whenever the list or the cache changes. The list
 * stays hidden and a loading view shows until showDevices or showEmptyState runs.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.activity.BaseCameraActivity;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.ipc.station.adapter.CameraStationAdapter;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.CameraConfig;
import unnamed.CameraNavigator;
import unnamed.JsonDpParser;
import unnamed.StationPresenter;
import unnamed.R;
import unnamed.TraceStopper;

public class CameraStationActivity extends BaseCameraActivity implements CameraStationContract.ICameraStationView, ISubDevListener {

    private RecyclerView stationListView;
    private CameraStationAdapter stationAdapter;

    private StationPresenter presenter;
    private MenuItem stateMenuItem;
    private AnimationDrawable signalAnimation;
    private LinearLayout offlineTipView;

    private LinearLayout multiLayout;
    /**
     * Ids of the devices last shown. showDevices rebuilds it, hands it to the presenter, and the
     * batch button uses it.
     */
    private ArrayList<String> deviceIds;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Latest parsed data points per sub-device id. Each update replaces that device's whole map,
     * and entries are never removed here.
     */
    private Map<String, Map<String, Object>> subDevDpMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CameraConfig.setLaunchMode(1);
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        setContentView(R.layout.camera_activity_station_list);
        // The presenter must exist before initActionBar and initViews, which call getTitle and
        // isNvrDevice on it.
        initPresenter();
        initActionBar();
        initViews();
        TraceStopper.stop(1);
    }

    private void initPresenter() {
        deviceIds = new ArrayList<>();
        presenter = new StationPresenter(this, mDevId, this);
        // Passes this activity, which implements ISubDevListener, so station events reach the
        // onSubDev callbacks below; onDestroy detaches it with the same id.
        presenter.attach(mDevId, this);
        // The loading view stays up until showDevices or showEmptyState hides it.
        showLoading();
    }

    private void initActionBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null);
        setTitle(presenter.getTitle());
        setToolBarColor(Color.WHITE);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.station_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.red, R.color.red, R.color.red, R.color.red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no device id nothing loads, so the spinner is stopped at once. Otherwise
                // showDevices stops it.
                if (!TextUtils.isEmpty(mDevId)) {
                    presenter.loadDevices(mDevId);
                    refreshLayout.setRefreshing(true);
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        offlineTipView = (LinearLayout) findViewById(R.id.offline_tip);

        stationListView = (RecyclerView) findViewById(R.id.station_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stationListView.setLayoutManager(layoutManager);

        stationAdapter = new CameraStationAdapter(this);
        stationListView.setAdapter(stationAdapter);

        // NVR mode is set once here from the station id; showDevices passes presenter.hasNvr()
        // again with each device list.
        boolean hasNvr = presenter.isNvrDevice(mDevId);
        stationAdapter.setNvrMode(hasNvr);
        // The throttled click task holds the activity only through this weak reference, so a
        // pending click does not keep the activity alive.
        final WeakReference activityRef = new WeakReference(this);
        stationAdapter.setOnItemClickListener(new CameraStationAdapter.OnItemClickListener() {

            @Override
            public void onDeviceClick(final DeviceBean bean, final int position) {
                RXClickUtils.throttleClick(new RXClickUtils.IViewClick() {
                    @Override
                    public void run() {
                        CameraNavigator.openDevice((Context) activityRef.get(), bean.getDevId());
                    }
                });
            }

            @Override
            public void onAddClick() {
                CameraNavigator.openPage(CameraStationActivity.this, mDevId, "fkzyav14");
            }
        });

        // Hidden until the first showDevices call makes it visible.
        stationListView.setVisibility(View.GONE);

        multiLayout = (LinearLayout)findViewById(R.id.multi_ll);
        multiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Does nothing until at least one device has been listed.
                if (deviceIds != null && deviceIds.size() > 0) {
                    CameraNavigator.openBatch(CameraStationActivity.this, mDevId, deviceIds);
                }
            }
        });

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The online state is re-read on every window focus change, which refreshes the banner,
        // list rows and menu item.
        showMsgDot(presenter.isOnline());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startSignalAnimation() {
        // signalAnimation is null until the menu is first prepared; an animation that is already
        // running is not restarted.
        if (signalAnimation != null && !signalAnimation.isRunning()) {
            signalAnimation.start();
        }
    }

    private void stopSignalAnimation() {
        if (signalAnimation != null && signalAnimation.isRunning()) {
            signalAnimation.stop();
            // Rewinds to the first frame, so the stopped icon shows a fixed image.
            signalAnimation.selectDrawable(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.camera_station_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        stateMenuItem = menu.findItem(R.id.action_state);
        // A new drawable is built each time the menu is prepared and replaces signalAnimation, so
        // start and stop act on the icon currently shown.
        signalAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.camera_station_signal_animation);
        stateMenuItem.setIcon(signalAnimation);
        // With no presenter, the item keeps the visibility it had when inflated.
        if(presenter!=null){
            stateMenuItem.setVisible(presenter.canShowState());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_state) {
            // The click is consumed but ignored when the presenter does not allow the state
            // action.
            if (!presenter.canShowState()) {
                return true;
            }
            // Turning the siren off takes effect at once; turning it on first needs a confirm in a
            // dialog.
            if (presenter.isSirenOn()) {
                presenter.setSiren(false);
            } else {
                FamilyDialogUtils.showConfirmCancelDialog(this, getString(R.string.ipc_alert_siren_dialog), "",
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                presenter.setSiren(true);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
            return true;
        } else if (id == R.id.action_setting) {
            CameraNavigator.openStorage(this, mDevId, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void showDevices(List<DeviceBean> devices) {
        // Ends a pull-to-refresh started in onRefresh; loads triggered by sub-device events have
        // no spinner to stop.
        if (refreshLayout!=null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        stationAdapter.setDevices(devices, presenter.hasNvr());
        // Reapplies the cached data points to the rows just set.
        refreshDpState();
        stationListView.setVisibility(View.VISIBLE);
        hideLoading();

        // Rebuilt from scratch, so removed devices drop out; a null or empty list leaves it empty
        // and disables the batch button.
        deviceIds.clear();
        if(devices!=null && devices.size() > 0){
            for(DeviceBean bean :devices){
                deviceIds.add(bean.getDevId());
            }
        }
        presenter.setDeviceIds(deviceIds);
    }

    @Override
    public void showMsgDot(boolean show) {
        if (offlineTipView != null) {
            // show means online: the banner is hidden, rows are enabled, and the menu item is
            // enabled at full alpha. Offline shows the banner, disables the rows and dims the icon
            // to alpha 102 of 255, about 40%.
            offlineTipView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
        if (stationAdapter != null) {
            stationAdapter.setDisabled(!show);
            stationAdapter.notifyDataSetChanged();
        }

        if (stateMenuItem != null) {
            stateMenuItem.setVisible(presenter.canShowState());
            stateMenuItem.setEnabled(show);
            stateMenuItem.getIcon().setAlpha(show ? 255 : 102);
        }
    }

    @Override
    public void showEmptyState() {
        hideLoading();
    }

    @Override
    public void setEditMode(boolean shouldShow) {
        // Before the menu is prepared there is no icon to animate, so the call is ignored.
        if (stateMenuItem != null) {
            if (shouldShow) {
                startSignalAnimation();
            } else {
                stopSignalAnimation();
            }
        }
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showSubDevices(ArrayList<SubDeviceCoverBean> coverBeans) {
        stationAdapter.setCoverBeans(coverBeans);
    }

    @Override
    public void onDestroy() {
        // The animation is stopped, and the presenter is cleaned up and detached from sub-device
        // events, before super.onDestroy runs.
        stopSignalAnimation();
        presenter.onDestroy();
        presenter.detach(mDevId);
        super.onDestroy();
    }

    @Override
    public void onSubDevDpUpdate(String subDeviceId, String dpData) {
        L.d(getPageName(), "onDpUpdate devId:" + subDeviceId + "  dps " + dpData);
        Map<String, Object> dps = null;
        try{
            // Malformed JSON leaves dps null, so the update is dropped and the cache keeps the
            // device's previous map.
            JSONObject jsonObject = new JSONObject(dpData);
            dps = JsonDpParser.parse(jsonObject);
        }catch (JSONException e){
        }
        if(dps == null){
            return;
        }
        // Replaces any earlier map for this sub-device rather than merging keys into it.
        subDevDpMap.put(subDeviceId,dps);
        refreshDpState();
    }

    /**
     * Reapplies every cached entry on each call, not just the latest update. It is synchronized on
     * the activity, so overlapping calls from showDevices and onSubDevDpUpdate do not interleave.
     */
    private synchronized void refreshDpState(){
        // Runs only when something is cached and the adapter reports more than one item; otherwise
        // nothing is applied until a later call.
        if(!subDevDpMap.isEmpty() && stationAdapter.getItemCount() > 1){
            for(Map.Entry<String, Map<String, Object>> entry : subDevDpMap.entrySet()) {
                String key = entry.getKey();
                Map<String, Object> tmpDps = entry.getValue();
                for(Map.Entry<String, Object> innerEntry : tmpDps.entrySet()) {
                    try {
                        if ("145".equals(innerEntry.getKey())) {
                            // The value goes through String.valueOf before parsing. Integer 80
                            // becomes "80" and then 80. A value of 80.0 becomes "80.0", which
                            // throws; the error is logged and the loop goes on with the next key.
                            int value = Integer.parseInt(String.valueOf(innerEntry.getValue()));
                            stationAdapter.setElectricValue(key, value);
                        } else if ("146".equals(innerEntry.getKey())) {
                            int value = Integer.parseInt(String.valueOf(innerEntry.getValue()));
                            stationAdapter.setElectricMode(key, value);
                        }else if ("126".equals(innerEntry.getKey())) {
                            int value = Integer.parseInt(String.valueOf(innerEntry.getValue()));
                            stationAdapter.setElectricReportCap(key, value);
                        }
                    } catch (NumberFormatException exception) {
                        L.e(getLocalClassName(), "dp parsing error：" + exception);
                    }
                }
            }
            // One adapter refresh after all devices and keys are applied.
            stationAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onSubDevRemoved(String subDeviceId) {
        if (!TextUtils.isEmpty(mDevId)) {
            // Added, removed and status events all reload the full list rather than patching one
            // row; nothing loads without a station id.
            presenter.loadDevices(mDevId);
        }
    }

    @Override
    public void onSubDevAdded(String subDeviceId) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.loadDevices(mDevId);
        }
    }

    @Override
    public void onSubDevInfoUpdate(String subDeviceId) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.loadDevices(mDevId);
            // Also calls setRemoteOnline for the station id after asking for the reload.
            TuyaCameraSDK.setRemoteOnline(mDevId);
        }
    }

    @Override
    public void onSubDevStatusChanged(List<String> onlineSubDeviceIdList, List<String> offlineSubDeviceIdList) {
        if (!TextUtils.isEmpty(mDevId)) {
            presenter.loadDevices(mDevId);
        }
    }
}
