/*
 * Abstract base for a panel's "more" list screen; subclasses supply the presenter through
 * createPresenter. onCreate reads the panel type and builds views, adapter, presenter and toolbar.
 * It then attaches a delegate-based adapter using the presenter's UI delegates and calls initData.
 * The presenter feeds rows back through initItems and updateItems, which both end in showItems. It
 * also receives activity results and back presses, and finishWithResult on this view sets the
 * result and closes. startPanelActivity picks the group or device class from PanelRouter, falls
 * back to built-in classes, and starts it for a result.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActionActivity;
import unnamed.ListDelegateManager;
import unnamed.PanelRouter;
import unnamed.R;

public abstract class PanelMoreActivity extends BaseToolbarActionActivity implements IPanelMoreView {
    protected RecyclerView recyclerView;
    protected PanelMorePresenter presenter;
    protected ListDelegateManager moreAdapter;
    protected int panelType;
    private boolean panelEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_panel_more);
        // Defaults to 0 when the launcher set no panel type.
        panelType = getIntent().getIntExtra(PanelMorePresenter.EXTRA_PANEL_MORE_TYPE, 0);

        initViews();
        initAdapter();
        initPresenter();
        initListeners();
        initToolbar();
        setTitle(getIntent().getStringExtra(PanelMorePresenter.EXTRA_PANEL_NAME));
        recyclerView.setLayoutManager(createLayoutManager());
        // The delegates must be set after initPresenter has created the presenter. initData runs
        // last so that any items it delivers land in an adapter that is already attached.
        moreAdapter.setDelegates(presenter.getUIDelegates());
        recyclerView.setAdapter(moreAdapter);
        presenter.initData();
    }

    /**
     * Overridable hook; subclasses can replace the adapter here or the layout manager in
     * createLayoutManager.
     */
    protected void initAdapter() {
        moreAdapter = new ListDelegateManager();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getBaseContext());
    }

    private void initListeners() {

    }


    private void initViews() {
        hideTitleBarLine();
        recyclerView = findViewById(R.id.rv_recycler_device_info);
    }

    private void initPresenter() {
        presenter = createPresenter(this, this);
    }

    public abstract PanelMorePresenter createPresenter(Context context, IPanelMoreView more);

    @Override
    public void showItems(List<IUIItemBean> beanList) {
        // Replaces all rows and redraws the whole list; no per-item change notifications are sent.
        moreAdapter.setItems(beanList);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void initItems(List<IUIItemBean> items) {
        showItems(items);
    }

    @Override
    public void updateItems(List<IUIItemBean> items) {
        showItems(items);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen directly. Closing is left to the
        // presenter's finishWithResult path.
        presenter.finishWithResult();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void finishWithResult(int resultCode, Intent intent) {
        // With no intent, only the result code is set. Closing always uses the
        // slide-left/slide-right transition.
        if (intent == null) {
            setResult(resultCode);
        } else {
            setResult(resultCode, intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never created before the activity is destroyed.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public boolean isPanelEnabled() {
        // Asks the presenter again on every call; the field only caches the latest answer.
        panelEnabled = presenter.isHomeAdmin();
        return panelEnabled;
    }

    /**
     * 跳转
     */

    public static void startPanelActivity(final Activity activity, final int panelType, String devId, String uiId, long groupId) {
        Intent intent;
        // A groupId above 0 means a group panel, and 0 or less means a device panel. For example,
        // groupId 0 opens the device class, while groupId 7 opens the group class and sets
        // EXTRA_IS_GROUP to true. A router class, when present, takes priority over the built-in
        // fallback.
        if (groupId > 0) {
            Class<?> groupClass = PanelRouter.getGroupPanelMoreClass();
            if (groupClass == null) {
                intent = new Intent(activity, GroupPanelMoreActivity.class);
            } else {
                intent = new Intent(activity, groupClass);
            }
        } else {
            Class<?> devClass = PanelRouter.getDevPanelMoreClass();
            if (devClass == null) {
                intent = new Intent(activity, DevPanelMoreActivity.class);
            } else {
                intent = new Intent(activity, devClass);
            }
        }

        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_MORE_TYPE, panelType);
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, devId);
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, uiId);
        intent.putExtra(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, groupId);
        intent.putExtra(PanelMorePresenter.EXTRA_IS_GROUP, groupId > 0);
        // Started for a result with request code 1092.
        ActivityNavigator.startActivityForResult(activity, intent, 1092, 0, false);
    }

    @Override
    public String getPageName() {
        return "PanelMoreActivity";
    }
}
