/*
 * Lists devices grouped by room tabs for choosing one to link, built from a PanelContentView with
 * a PanelRoomDeviceAdapter and a PagerTab placed in the toolbar. PanelDevicesChoosePresenter reads
 * the launching Intent and answers with showDevices or showError, each of which hides the loading
 * shown before start. Picking a non-rule device opens PanelSmartDeviceSwitchActivity. When request
 * 1001 comes back OK with data, this screen passes that data on as its own result and finishes.
 */
package com.tuya.smart.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tuya.smart.control.adapter.PanelDeviceListAdapter;
import com.tuya.smart.control.bean.PanelDeviceBean;
import com.tuya.smart.control.view.IPanelDevicesChooseView;
import com.tuya.smart.uispecs.component.tab.PagerTab;
import com.tuyasmart.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActionActivity;
import unnamed.HomepageUtils;
import unnamed.PanelContentView;
import unnamed.PanelDevicesChoosePresenter;
import unnamed.PanelRoomDeviceAdapter;
import unnamed.R;
import unnamed.ToastUtils;

public class DevMultiSmartDevicesActivity extends BaseToolbarActionActivity implements PanelDeviceListAdapter.OnItemClickListener,
        IPanelDevicesChooseView {

    private PanelContentView contentView;
    private PagerTab pagerTab;
    private PanelDevicesChoosePresenter presenter;

    private PanelRoomDeviceAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_dev_multi_smart);
        initToolbar();
        initViews();
        initPresenter();
    }


    private void initPresenter() {
        // The loading indicator is shown before start so it covers the whole load; showDevices or
        // showError must follow to hide it.
        presenter = new PanelDevicesChoosePresenter(this, this, getIntent());
        HomepageUtils.showLoading(this);
        presenter.start();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    private void initViews() {
        contentView = new PanelContentView(this);
        listAdapter = new PanelRoomDeviceAdapter(this);
        listAdapter.setOnItemClickListener(this);
        contentView.setListAdapter(listAdapter);
        ((LinearLayout) findViewById(R.id.ll_panel_content)).addView(contentView.getView());
        // The tab strip takes the content view's tab items, is stretched to full width in the
        // toolbar and is then handed back to the content view.
        pagerTab = setPagerTabShow(contentView.getTabItems());
        pagerTab.setHasIndicator(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pagerTab.setLayoutParams(params);
        contentView.setPagerTab(pagerTab);
    }

    /**
     * The device id and selected ids travel as the "devId" and "seletedDevIds" extras, and the
     * screen is started for result with request code 1002.
     */
    public static void start(Fragment fragment, String devId, ArrayList<String> seletedDevs) {
        Intent intent = new Intent(fragment.getActivity(), DevMultiSmartDevicesActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("seletedDevIds", seletedDevs);
        ActivityNavigator.navigateForResult(fragment, intent, 1002, 3);
    }

    @Override
    public void onItemClick(PanelDeviceBean viewHolderBean) {
        // Rule entries are not devices and are ignored on tap.
        if (viewHolderBean.isRule()) {
            return;
        }
        PanelSmartDeviceSwitchActivity.start(this, viewHolderBean.getDevId(), viewHolderBean.getName());
    }

    @Override
    public void showError(String msg) {
        HomepageUtils.hideLoading();
        ToastUtils.show(this, msg);
    }

    @Override
    public void showDevices(List<RoomUIBean> roomUIBeans, List<PanelDeviceBean> devices) {
        HomepageUtils.hideLoading();
        // Rooms are set before devices, then the adapter and content view are refreshed so tabs
        // and list show the new data together.
        listAdapter.setRooms(roomUIBeans);
        listAdapter.setDevices(devices);
        listAdapter.notifyDataSetChanged();
        contentView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that carries data is forwarded; other results keep
        // this screen open.
        if (data != null && requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Presenter, adapter and content view are released and nulled before the activity's own
        // teardown, each only if still present.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        if (contentView != null) {
            contentView.release();
            contentView = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DevMultiSmartDevicesActivity";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
