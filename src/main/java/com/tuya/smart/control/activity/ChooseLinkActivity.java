/*
 * Lets the user pick devices to link to a main device whose id arrives in the "main_dev_id" extra.
 * ChooseLinkPresenter loads the candidates and calls showLinks, which fills the adapter and only
 * then installs the save menu; tapping it hands the menu item id, the main device id and the
 * adapter's selection to presenter.save. The screen is launched for result with request code 1001,
 * the code DevLinkActivity checks in its result handler.
 */
package com.tuya.smart.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.ChooseLinkPresenter;
import unnamed.DevLinkListAdapter;
import unnamed.ProgressUtils;
import unnamed.R;
import unnamed.ScreenUtils;

public class ChooseLinkActivity extends BaseToolbarActionActivity implements IDevLinkView {

    private RecyclerView recyclerView;
    private DevLinkListAdapter adapter;
    private View emptyTip;
    private ChooseLinkPresenter presenter;
    private String mainDevId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_choose_link);
        initToolbar();
        initViews();
        initPresenter();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // onCreate runs initToolbar before initPresenter, so mainDevId is already set when
        // loadLinks is called.
        mainDevId = getIntent().getStringExtra("main_dev_id");
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.choose_link));
    }

    private void initViews() {
        findViewById(R.id.space_line).setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.rv_dev_list);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        adapter = new DevLinkListAdapter(this, 2);
        recyclerView.setAdapter(adapter);

        emptyTip = findViewById(R.id.list_background_tip);
        // The empty tip is prepared and the progress dialog shown before loading starts; showLinks
        // dismisses the dialog in both of its branches.
        ScreenUtils.showEmptyTip(this, emptyTip, R.attr.icon_none_content,
                getString(R.string.link_device_empty));
        ProgressUtils.show(this, getString(R.string.data_updating));
    }



    private void initPresenter() {
        presenter = new ChooseLinkPresenter(this, this);
        presenter.loadLinks(mainDevId);
    }

    @Override
    public void showDevice(String deviceId) {

    }

    @Override
    public void showLinks(List<DevLinkBean> linkItemList) {
        ProgressUtils.dismiss();
        // The save menu is attached only when there is at least one candidate, so an empty list
        // offers nothing to save.
        if (linkItemList.size() > 0) {
            adapter.setData(linkItemList);
            emptyTip.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setMenu(R.menu.toolbar_top_save_done, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The boolean returned by save becomes the menu click's handled flag.
                    return presenter.save(item.getItemId(), mainDevId, adapter.getSelected());
                }
            });
        } else {
            emptyTip.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    /**
     * Started for result with request code 1001 so the caller can tell this screen's result apart.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, ChooseLinkActivity.class);
        intent.putExtra("main_dev_id", devId);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public String getPageName() {
        return "ChooseLinkActivity";
    }
}
