/*
 * Lets the user choose which switch links a main device to a linked device and saves the choice
 * through a toolbar "done" action. start() launches it with request code 1002 and the main id,
 * link id and link name as extras. initToolbar reads those extras, initViews builds the adapter
 * with both ids, and initPresenter starts loading. The presenter returns the device map and link
 * info, which go straight into the adapter. Menu clicks hand both ids and the adapter's current
 * selection to the presenter, whose return value decides whether the click counts as handled.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.ISettingLinkView;

import java.util.HashMap;

import unnamed.R;
import unnamed.SettingLinkAdapter;
import unnamed.SettingLinkPresenter;
import unnamed.BaseToolbarActionActivity;

/**
 * 选择挂载开关
 */
public class SettingLinkActivity extends BaseToolbarActionActivity implements ISettingLinkView {

    private RecyclerView devListView;
    private String linkDevId;
    private String mainDevId;
    private SettingLinkAdapter linkAdapter;
    private SettingLinkPresenter linkPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_choose_link);
        initToolbar();
        // The order matters: initToolbar reads the ids that initViews passes to the adapter, and
        // the presenter comes last so its callbacks find the adapter in place.
        initViews();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setDisplayHomeAsUpEnabled();
        mainDevId = getIntent().getStringExtra("main_dev_id");
        linkDevId = getIntent().getStringExtra("link_dev_id");
        this.setTitle(getIntent().getStringExtra("link_dev_name"));
        this.setMenu(R.menu.toolbar_top_back_done, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The selection is read when the menu item is clicked, so it reflects whatever the
                // user has chosen up to that moment.
                return linkPresenter.handleMenuItemClick(item.getItemId(), mainDevId, linkDevId, linkAdapter.getSelection());
            }
        });

    }

    private void initViews() {
        devListView = findViewById(R.id.rv_dev_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        devListView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter the list's
        // own size, so it can skip relayout.
        devListView.setHasFixedSize(true);

        linkAdapter = new SettingLinkAdapter(this, mainDevId, linkDevId);
        devListView.setAdapter(linkAdapter);
    }

    private void initPresenter() {
        linkPresenter = new SettingLinkPresenter(this, this);
        linkPresenter.loadLinkInfo(mainDevId, linkDevId);
    }

    /*获得所有开关列表*/
    @Override
    public void showDeviceMap(HashMap<String, String> devs) {
        // The device map and the link info arrive separately from the presenter, and each is
        // handed to the adapter on its own.
        linkAdapter.setDeviceMap(devs);
    }
    /*获得联动的数据对象LinkInfoBean*/
    @Override
    public void showLinkInfo(LinkInfoBean linkInfoBean) {
        linkAdapter.setLinkInfo(linkInfoBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass's onDestroy has run.
        linkPresenter.onDestroy();
    }

    public static void start(Activity activity, String mainDevId, String linkDevId, String linkDevName) {
        Intent intent = new Intent(activity, SettingLinkActivity.class);
        intent.putExtra("main_dev_id", mainDevId);
        intent.putExtra("link_dev_id", linkDevId);
        intent.putExtra("link_dev_name", linkDevName);
        // The caller receives this screen's result under request code 1002.
        activity.startActivityForResult(intent, 1002);
    }

    @Override
    public String getPageName() {
        return "SettingLinkActivity";
    }

}
