/*
 * Lets the user pick one switch of a device and returns it to the caller as an activity result;
 * the screen also lists the device's groups and automations. start() launches it with request code
 * 1001 and the "devId" and "deviceName" extras. bindViews reads those extras, and setupLists
 * builds three vertical lists, each with its own adapter, then asks the presenter to load the menu
 * data while the content is hidden. The presenter fills the lists through showSwitchList,
 * showGroupList and showAutomationList, then reveals them with showContent. Only switch rows are
 * clickable; onItemClick sends back devId, dpId and switchName with RESULT_OK.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.adapter.DevSwitchMenuListAdapter;
import com.tuya.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.PanelSmartDeviceSwitchPresenter;
import unnamed.HomepageUtils;
import unnamed.BaseToolbarActionActivity;

public class PanelSmartDeviceSwitchActivity extends BaseToolbarActionActivity implements DevSwitchMenuListAdapter.OnItemClickListener, IPanelDeviceSwitchView {


    private RecyclerView deviceSwitchRecycler;
    private String devId;
    private String deviceName;
    private LinearLayout switchInfoLayout;

    private RecyclerView groupRecycler;
    private LinearLayout switchGroupLayout;

    private RecyclerView automationRecycler;
    private LinearLayout automationLayout;
    private ScrollView scrollView;

    private DevSwitchMenuListAdapter switchAdapter;
    private DevSwitchMenuListAdapter groupAdapter;
    private DevSwitchMenuListAdapter automationAdapter;

    private PanelSmartDeviceSwitchPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_smart_device);
        initToolbar();
        bindViews();
        // bindViews must run first, because setupLists uses the views it finds and the devId it
        // reads.
        setupLists();
    }

    private void setupLists() {
        LinearLayoutManager linearLayoutManagerSwitch = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManagerGroup = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManagerAutomation = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //绑定布局方式
        deviceSwitchRecycler.setLayoutManager(linearLayoutManagerSwitch);
        groupRecycler.setLayoutManager(linearLayoutManagerGroup);
        automationRecycler.setLayoutManager(linearLayoutManagerAutomation);
        //绑定适配器
        switchAdapter = new DevSwitchMenuListAdapter(this);
        // Only the switch adapter gets this activity as its click listener, so group and
        // automation rows return no result.
        switchAdapter.setOnItemClickListener(this, true);
        groupAdapter = new DevSwitchMenuListAdapter(this);
        automationAdapter = new DevSwitchMenuListAdapter(this);
        deviceSwitchRecycler.setAdapter(switchAdapter);
        groupRecycler.setAdapter(groupAdapter);
        automationRecycler.setAdapter(automationAdapter);

        presenter = new PanelSmartDeviceSwitchPresenter(this, this, devId);
        // A loading indicator is shown and the scroll view stays hidden until the presenter calls
        // showContent.
        showLoading();
        scrollView.setVisibility(View.GONE);
        presenter.loadMenuData();
    }

    @Override
    public void showContent() {
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        deviceName = intent.getStringExtra("deviceName");
        // The toolbar title is the "deviceName" extra supplied by start().
        this.setTitle(deviceName);
        deviceSwitchRecycler = (RecyclerView) findViewById(R.id.rv_recycler_device_switch_info);
        scrollView = (ScrollView) findViewById(R.id.sv_panel_scroll);
        groupRecycler = (RecyclerView) findViewById(R.id.rv_recycler_device_switch_group_info);
        automationRecycler = (RecyclerView) findViewById(R.id.rv_recycler_device_switch_automation_info);
        switchInfoLayout = (LinearLayout) findViewById(R.id.ll_switch_info);
        switchGroupLayout = (LinearLayout) findViewById(R.id.ll_switch_group_info);
        automationLayout = (LinearLayout) findViewById(R.id.ll_switch_automation_info);
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setDisplayHomeAsUpEnabled();
    }

    public static void start(Activity activity, String deviceId, String deviceName) {
        Intent intent = new Intent(activity, PanelSmartDeviceSwitchActivity.class);
        intent.putExtra("devId", deviceId);
        intent.putExtra("deviceName", deviceName);
        // The caller receives the result under request code 1001. The extra keys must match the
        // ones bindViews reads.
        activity.startActivityForResult(intent, 1001);


    }

    /*获得当前面板支持的开关*/
    @Override
    public void showSwitchList(List<MenuSwitchBean> switchBeans) {
        // A null or empty list hides the whole switch section. The progress indicator is hidden
        // only in the non-empty branch.
        if (switchBeans != null && switchBeans.size() != 0) {
            switchAdapter.setItems(switchBeans);
            HomepageUtils.hideProgress();
        } else {
            switchInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupList(List<MenuSwitchBean> groupBeans) {
        if (groupBeans!= null && groupBeans.size() != 0) {
            // The iterator lets entries be removed during traversal without a
            // ConcurrentModificationException. The break after remove() stops checking an entry
            // that is already gone; a second remove() would throw IllegalStateException.
            Iterator<MenuSwitchBean> iterator = groupBeans.iterator();
            while (iterator.hasNext()) {
                /**
                 * 防止蓝牙网关独立开关的端口有名字,所以构造了一个函数,判断这个dp_id映射到dp_name的值
                 * 如果dp_name以switch开头，说明是独立开关
                 */
                MenuSwitchBean menuSwitchBean = iterator.next();
                if (menuSwitchBean.getDpId() != null) {
                    for (Integer i : menuSwitchBean.getDpId()) {
                        // A group is dropped as soon as any one of its dp ids is a switch dp. For
                        // example, ids [1, 2], where the schema code for "2" is "switch_2",
                        // removes that group.
                        boolean isLightDp = isSwitchDp(i);
                        if (isLightDp) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // If filtering removes every entry, the group section stays visible with an empty
            // list, because only a list that was null or empty on arrival hides it.
            groupAdapter.setItems(groupBeans);
        } else {
            switchGroupLayout.setVisibility(View.GONE);
        }
    }

    /*面板支持的自动化*/
    @Override
    public void showAutomationList(List<MenuSwitchBean> automationBeans) {
        if (automationBeans != null && automationBeans.size() != 0) {
            automationAdapter.setItems(automationBeans);
        } else {
            automationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(MenuSwitchBean bean) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        // The selected bean's id becomes the "dpId" extra and its title becomes "switchName".
        intent.putExtra("dpId", bean.getId());
        intent.putExtra("switchName", bean.getTitle());
        setResult(RESULT_OK, intent);
        finish();
        // The slide animation is set right after finish() so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 防止蓝牙网关独立开关的端口有名字,所以构造了一个函数,判断这个dp_id映射到dp_name的值
     * 如果dp_name以switch开头，说明是独立开关
     */
    private boolean isSwitchDp(int dpId) {
        // The device is looked up in the SDK's cached data. A missing bean, a non-mesh device, or
        // missing schema info or map all return false, so nothing is filtered in those cases.
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            return false;
        }
        if (!bean.isBlueMesh()) {
            return false;
        }
        // getProductBean() is dereferenced directly, so a mesh device must carry a product bean.
        ProductBean.SchemaInfo schemaInfo = bean.getProductBean().getSchemaInfo();
        if (schemaInfo == null) {
            return false;
        }
        Map<String, SchemaBean> map = schemaInfo.getSchemaMap();
        if (map == null) {
            return false;
        }
        // The schema map is keyed by the dp id as a string (dpId 3 looks up "3"). The result is
        // true only if that entry exists and its code starts with "switch_".
        return map.get(dpId + "") != null && map.get(dpId + "").getCode().startsWith("switch_");
    }

    @Override
    public String getPageName() {
        return "PanelSmartDeviceSwitchActivity";
    }
}
