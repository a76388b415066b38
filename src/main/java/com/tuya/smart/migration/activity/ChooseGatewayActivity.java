/*
 * Screen where the user picks a gateway from a list. The presenter, built from the launching
 * intent, loads the list, records the selection and saves it, while this activity only renders
 * what the presenter sends through showGateways.
 */
package com.tuya.smart.migration.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.migration.adapter.ChooseGatewayAdapter;
import com.tuya.smart.migration.bean.GatewayBean;
import com.tuya.smart.migration.view.IChooseGatewayView;

import java.util.List;

import unnamed.BaseToolbarActionActivity;
import unnamed.ChooseGatewayPresenter;
import unnamed.R;

public class ChooseGatewayActivity extends BaseToolbarActionActivity implements IChooseGatewayView {

    private LinearLayout contentLayout;
    private RecyclerView gatewayList;
    private ChooseGatewayAdapter gatewayAdapter;
    private ChooseGatewayPresenter presenter;

    @Override
    public String getPageName() {
        return ChooseGatewayActivity.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migration_activity_choose_gateway);
        // The toolbar and item listeners reach the presenter only when clicked, so they may be set
        // up around initPresenter. Views must be found before initRecyclerView, and loading comes
        // last so the adapter exists when results arrive.
        initToolbar();
        initPresenter();
        initViews();
        initRecyclerView();
        loadGateways();
    }

    private void initPresenter() {
        presenter = new ChooseGatewayPresenter(this, this, getIntent());
    }

    private void initRecyclerView() {
        gatewayAdapter = new ChooseGatewayAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        gatewayList.setLayoutManager(layoutManager);
        gatewayAdapter.setOnItemClickListener(new ChooseGatewayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GatewayBean bean) {
                presenter.selectGateway(bean);
            }
        });
        gatewayList.setAdapter(gatewayAdapter);
    }

    private void loadGateways() {
        presenter.getGatewayList();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.ty_migration_choose_gateway_title));
        // The red save action on the toolbar hands saving to the presenter and is relabeled with
        // the screen's own save text.
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.save();
            }
        }).setText(getString(R.string.ty_migration_choose_gateway_save));
        hideTitleBarLine();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        gatewayList = (RecyclerView) findViewById(R.id.recycler_gateway);
    }

    @Override
    public void showGateways(List<GatewayBean> list) {
        // A null or empty list leaves the content layout at its layout-defined visibility and the
        // adapter unchanged.
        if (null != list && list.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            gatewayAdapter.setGateways(list);
        }
    }

}
